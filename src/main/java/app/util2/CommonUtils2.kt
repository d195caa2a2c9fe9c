package app.util2

import android.graphics.PointF
import android.os.Binder
import androidx.compose.foundation.lazy.grid.z_2
import androidx.compose.material.u1_2
import androidx.compose.runtime.e2
import androidx.compose.ui.text.platform.f
import com.google.android.gms.internal.measurement.o5_2
import com.renvozo.library.mtmediakit.utils.ObjectUtils
import io.ktor.events.EventDefinition
import io.ktor.http.Cookie
import io.ktor.http.Url
import io.ktor.http.x_2
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import com.renvozo.library.mtmediakit.model.PointF as ModelPointF

@JvmField
val eventBusA = EventDefinition<Any?>()

@JvmField
val eventBusB = EventDefinition<Any?>()

@JvmField
val eventBusC = EventDefinition<Any?>()

@JvmField
val eventBusD = EventDefinition<Any?>()

@JvmField
val eventBusE = EventDefinition<Any?>()

/**
 * Both sides are rounded half-up to 3 decimals before comparing, e.g. 1.2344 and 1.2341 both
 * become 1.234 and count as equal. NaN or infinite input throws, because BigDecimal rejects it.
 */
fun approxEqual(x: Float, y: Float): Boolean {
    return kotlin.math.abs(BigDecimal(x.toDouble()).setScale(3, 4).toFloat() - BigDecimal(
        y.toDouble()
    ).setScale(3, 4).toFloat()) < 0.001f
}

fun matchesCookie(cookie: Cookie, requestUrl: Url): Boolean {
    // Domain and path must already be filled in, or this throws IllegalStateException. Leading
    // dots are dropped from the cookie domain.
    val domain = cookie.domain?.let { z_2.h(it) }?.trimStart('.')
        ?: error("Domain field should have the default value")
    var path = cookie.path
        ?: error("Path field should have the default value")
    // Both paths end in '/', so cookie path "/docs" matches "/docs" and "/docs/a" but not
    // "/docsx".
    if (!path.endsWith('/')) {
        path = u1_2.c(StringBuilder(), path, '/')
    }
    val requestHost = z_2.h(requestUrl.host)
    var requestPath = requestUrl.encodedPath
    if (!requestPath.endsWith('/')) {
        requestPath += "/"
    }
    // An IP host only matches its exact domain
    return (requestHost == domain || (!x_2.c.regex.matches(requestHost) && requestHost.endsWith(
        ".$domain"
    ))) && (path == "/" || requestPath == path || requestPath.startsWith(path)) && (!cookie.secure || f.b(
        requestUrl.protocol
    ))
}

fun toModelPoints(points: List<PointF>): List<ModelPointF> {
    val list = ArrayList<ModelPointF>()
    for (pointF in points) {
        list.add(ModelPointF(pointF))
    }
    return list
}

/**
 * This is the total hours with no wrap at 24, while formatMinutes is the total minutes and only
 * formatSeconds wraps at 60. For example, 3,725,000 ms gives "01", "62" and "05".
 */
fun formatHours(milliseconds: Long): String {
    val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
    val format = String.format("%02d", hours)
    return format
}

fun formatMinutes(milliseconds: Long): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
    val format = String.format("%02d", minutes)
    return format
}

fun formatSeconds(milliseconds: Long): String {
    val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60
    val format = String.format("%02d", seconds)
    return format
}

fun getRotationAngle(values: FloatArray): Float {
    // atan2 puts the angle between -180 and 180, rounded to whole degrees. For example,
    // values[0]=0 and values[1]=1 gives 90.
    val angle = Math.round(atan2(values[1].toDouble(), values[0].toDouble()) * (180f / Math.PI)).toFloat()
    return requireFiniteOr(angle, 0f)
}

fun getScale(values: FloatArray): Float {
    // This needs at least 5 entries. For example, values[0]=3 and values[4]=4 gives 5.
    val scaleX = values[4].toDouble().pow(2.0) + values[0].toDouble().pow(2.0)
    return requireFiniteOr(sqrt(scaleX).toFloat(), 0f)
}

fun isSupportedMode(type: Int): Boolean {
    return type == 1 || type == 2
}

fun isFiniteFloat(value: Float): Boolean {
    val doubleValue = value.toDouble()
    return !doubleValue.isInfinite() && !doubleValue.isNaN()
}

/**
 * The state is taken once, and an exceptional result takes priority over a successful one.
 */
fun resumeWithResult(
    subtype: DispatchedTask<Any?>,
    outer: Continuation<Any?>,
    secondSub: Boolean
) {
    val state = subtype.takeState()
    val exception = subtype.getExceptionalResult(state)
    val outcome: Result<Any?> = if (exception != null) {
        Result.failure(exception)
    } else {
        Result.success(subtype.getSuccessfulResult<Any?>(state))
    }

    // When secondSub is true, outer must be a DispatchedContinuation or the cast throws. The inner
    // continuation is resumed directly inside the installed thread context.
    if (secondSub) {
        val continuationImpl = outer as DispatchedContinuation<Any?>
        val continuation = continuationImpl.continuation
        val value = continuationImpl.countOrElement
        val context = continuation.context
        val updateState = updateThreadContext(context, value)
        var result: UndispatchedCoroutine<*>? = null
        if (updateState !== NO_THREAD_ELEMENTS) {
            result = continuation.updateUndispatchedCompletion(context, updateState)
        }
        try {
            continuationImpl.continuation.resumeWith(outcome)
        } finally {
            // The context is restored even if resume throws, unless the undispatched completion
            // reports it should stay.
            if (result == null || result.clearThreadContext()) {
                restoreThreadContext(context, updateState)
            }
        }
    } else {
        outer.resumeWith(outcome)
    }
}

/**
 * 验证[value]是否有限，否则返回[default]
 */
fun requireFiniteOr(value: Float, default: Float): Float {
    if (isFiniteFloat(value)) {
        return value
    }
    e2.i(
        "MathUtils",
        "invalid value:$value|${ObjectUtils.d()}"
    )
    return default
}

/**
 * On SecurityException this retries once with the Binder calling identity cleared. The identity is
 * restored even if the retry throws, and a second failure propagates.
 */
fun callWithIdentityFallback(call: o5_2): Any? {
    try {
        return call.zza()
    } catch (e: SecurityException) {
        val token = Binder.clearCallingIdentity()
        return try {
            call.zza()
        } finally {
            Binder.restoreCallingIdentity(token)
        }
    }
}
