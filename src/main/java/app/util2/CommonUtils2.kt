/*
 * Gathers stateless helpers for float comparison and finiteness checks, matching a cookie against
 * a URL, formatting time parts, and reading rotation and scale from a float array.
 * getRotationAngle and getScale pass their results through requireFiniteOr, which logs and
 * substitutes a default for NaN or infinity. The five event definitions are separate shared
 * instances.
 */
package app.util2

import android.graphics.PointF
import androidx.compose.runtime.GarsaRioLogger
import com.renvozo.library.mtmediakit.utils.ObjectUtils
import io.ktor.events.EventDefinition
import io.ktor.http.Cookie
import io.ktor.http.Url
import io.ktor.http.hostIsIp
import io.ktor.http.isSecure
import io.ktor.util.toLowerCasePreservingASCIIRules
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt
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

object CommonUtils2 {

@JvmStatic
fun approxEqual(x: Float, y: Float): Boolean {
    // Rounds both values half-up to three decimals (mode 4) before comparing them, e.g. 1.0004 and
    // 1.0001 both become 1.000 and count as equal.
    return kotlin.math.abs(BigDecimal(x.toDouble()).setScale(3, 4).toFloat() - BigDecimal(
        y.toDouble()
    ).setScale(3, 4).toFloat()) < 0.001f
}

fun matchesCookie(cookie: Cookie, requestUrl: Url): Boolean {
    // A missing domain or path throws IllegalStateException, so both must be set before matching.
    val domain = cookie.domain?.toLowerCasePreservingASCIIRules()?.trimStart('.')
        ?: error("Domain field should have the default value")
    var path = cookie.path
        ?: error("Path field should have the default value")
    // Trailing slashes on both paths make the prefix check stop at segment boundaries, e.g. cookie
    // path /a becomes /a/ and does not match request path /ab/.
    if (!path.endsWith('/')) {
        path = "$path/"
    }
    val requestHost = requestUrl.host.toLowerCasePreservingASCIIRules()
    var requestPath = requestUrl.encodedPath
    if (!requestPath.endsWith('/')) {
        requestPath += "/"
    }
    // An IP host only matches its exact domain
    return (requestHost == domain || (!hostIsIp(requestHost) && requestHost.endsWith(
        ".$domain"
    ))) && (path == "/" || requestPath == path || requestPath.startsWith(path)) && (!cookie.secure || requestUrl.protocol.isSecure())
}

fun toModelPoints(points: List<PointF>): List<ModelPointF> {
    val list = ArrayList<ModelPointF>()
    for (pointF in points) {
        list.add(ModelPointF(pointF))
    }
    return list
}

fun formatHours(milliseconds: Long): String {
    val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
    return String.format("%02d", hours)
}

fun formatMinutes(milliseconds: Long): String {
    // Gives total minutes without wrapping, e.g. 3,900,000 ms gives "65".
    val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
    return String.format("%02d", minutes)
}

fun formatSeconds(milliseconds: Long): String {
    // Wraps at 60, e.g. 125,000 ms is 125 s, which gives "05".
    val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60
    return String.format("%02d", seconds)
}

fun getRotationAngle(values: FloatArray): Float {
    // Converts atan2(values[1], values[0]) to degrees and rounds it to a whole degree, e.g.
    // values[0]=0 and values[1]=1 give 90.
    val angle = Math.round(atan2(values[1].toDouble(), values[0].toDouble()) * (180f / Math.PI)).toFloat()
    return requireFiniteOr(angle, 0f)
}

fun getScale(values: FloatArray): Float {
    // This needs at least 4 entries. For example, values[0]=3 and values[3]=4 gives 5.
    val scaleX = values[3].toDouble().pow(2.0) + values[0].toDouble().pow(2.0)
    return requireFiniteOr(sqrt(scaleX).toFloat(), 0f)
}

fun isSupportedMode(type: Int): Boolean {
    return type == 1 || type == 2
}

@JvmStatic
fun isFiniteFloat(value: Float): Boolean {
    val doubleValue = value.toDouble()
    return !doubleValue.isInfinite() && !doubleValue.isNaN()
}

/**
 * 验证[value]是否有限，否则返回[default]
 */
@JvmStatic
fun requireFiniteOr(value: Float, default: Float): Float {
    if (isFiniteFloat(value)) {
        return value
    }
    // Before falling back, logs the bad value and the current stack trace under the MathUtils tag.
    GarsaRioLogger.logWarning(
        "MathUtils",
        "invalid value:$value|${ObjectUtils.getStackTraceString()}"
    )
    return default
}
}
