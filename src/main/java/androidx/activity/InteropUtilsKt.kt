/*
 * Top-level helpers that keep no state between calls: tables pairing user property names with
 * short codes, ktor buffer helpers that copy and write bytes, a Compose color set for a checkable
 * control, and coroutine helpers that build, cancel, check and suspend in scopes and
 * continuations. No function relies on another being called first.
 */
package androidx.activity

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.snapshots.i_2
import androidx.compose.ui.input.pointer.n_2
import androidx.compose.ui.state.ToggleableState
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestData
import io.ktor.utils.io.core.Buffer
import io.ktor.utils.io.core.InsufficientSpaceException
import io.ktor.utils.io.core.Output
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.pool.ObjectPool
import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException
import kg.c_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.DisposeOnCancel
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.ScopeCoroutine
import u.d_2

// Full user property names, paired index by index with USER_PROPERTY_ABBREVIATIONS.
@JvmField
val USER_PROPERTY_NAMES: Array<String> = arrayOf(
    "firebase_last_notification", "first_open_time", "first_visit_time",
    "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install",
    "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number",
    "ga_session_id", "last_gclid", "session_number", "session_id",
)

/**
 * Same 15-entry length as USER_PROPERTY_NAMES; _sno and _sid each appear twice, for the ga_ and
 * plain session names, so a code does not map back to a single name.
 */
@JvmField
val USER_PROPERTY_ABBREVIATIONS: Array<String> = arrayOf(
    "_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa",
    "_sno", "_sid", "_lgclid", "_sno", "_sid",
)

/**
 * Slicing makes the chunk see only the bytes from buffer's position to its limit, and big-endian
 * order is set on the slice, leaving buffer's own order untouched.
 */
fun createChunkBuffer(buffer: ByteBuffer, pool: ObjectPool<ChunkBuffer>?): ChunkBuffer {
    return ChunkBuffer(c_2(buffer.slice().order(ByteOrder.BIG_ENDIAN)), null, pool)
}

/**
 * Returns the exception rather than throwing it, so the caller must throw. With no timeout value
 * found, the message reads "Socket timeout has expired [url=..., socket_timeout=unknown] ms".
 */
fun throwSocketTimeoutException(request: HttpRequestData, cause: Throwable?): SocketTimeoutException {
    val builder = StringBuilder("Socket timeout has expired [url=").append(request.a).append(", socket_timeout=")
    // The cast is nullable, so a null from request.a() leads to the "unknown" fallback.
    val timeoutConfig = request.a() as HttpTimeout.HttpTimeoutCapabilityConfiguration?
    val socketTimeout: Any = timeoutConfig?.c ?: "unknown"
    val message = builder.append(socketTimeout).append("] ms").toString()
    return SocketTimeoutException(message, cause)
}

/**
 * Reads the ColorScheme five times; the two disabled colors get 38% alpha, and some slots get
 * fully transparent copies. The eleven constructor arguments go by position, so their order must
 * match CheckboxColors.
 */
fun getDefaultSwitchColors(composer: Composer): CheckboxColors {
    composer.e(-89536160)
    val checkedColor = ColorSchemeKt.d(composer.consume(ColorSchemeKt.a) as ColorScheme, d_2.b)
    val uncheckedColor = ColorSchemeKt.d(composer.consume(ColorSchemeKt.a) as ColorScheme, d_2.g)
    val checkmarkColor = ColorSchemeKt.d(composer.consume(ColorSchemeKt.a) as ColorScheme, d_2.d)
    val disabledCheckedColor = ColorSchemeKt.d(composer.consume(ColorSchemeKt.a) as ColorScheme, d_2.c).copy(alpha = 0.38F)
    val disabledUncheckedColor = ColorSchemeKt.d(composer.consume(ColorSchemeKt.a) as ColorScheme, d_2.f).copy(alpha = 0.38F)
    val colors = CheckboxColors(
        checkmarkColor,
        checkmarkColor.copy(alpha = 0.0F),
        checkedColor,
        checkedColor.copy(alpha = 0.0F),
        disabledCheckedColor,
        disabledUncheckedColor.copy(alpha = 0.0F),
        disabledCheckedColor,
        checkedColor,
        uncheckedColor,
        disabledCheckedColor,
        disabledCheckedColor,
    )
    composer.M()
    return colors
}

/**
 * Throws EOFException before touching dst when fewer than length bytes lie between b and c: b = 4,
 * c = 10 and length = 8 fails with only 6 left.
 */
fun Buffer.readBufferContents(dst: ByteBuffer, length: Int) {
    val memory = a
    val readPosition = b
    if (c - readPosition < length) {
        throw EOFException("Not enough bytes to read a buffer content of size $length.")
    }
    val limit = dst.limit()
    try {
        // Restrict the destination so that exactly `length` bytes are copied.
        dst.limit(dst.position() + length)
        b2_2.a(memory, dst, readPosition)
    } finally {
        // Runs even if the copy throws, so dst always gets its original limit back.
        dst.limit(limit)
    }
    c(length)
}

/**
 * The fast path needs more than two bytes between p and w: p = 10, w = 13 writes in place and sets
 * p to 12, but w = 12 takes the slow path.
 */
fun Output.writeShort(x: Short) {
    val index = p
    val written = if (w - index > 2) {
        p = index + 2
        g.putShort(index, x)
        true
    } else {
        false
    }
    if (!written) {
        // Not enough room in the tail: write into a freshly prepared head chunk.
        val head = B(2)
        val memory = head.a
        val writePosition = head.c
        val space = head.e - writePosition
        // The prepared chunk must still have at least two bytes between c and e.
        if (space < 2) {
            throw InsufficientSpaceException("short integer", 2, space)
        }
        memory.putShort(writePosition, x)
        head.a(2)
        a()
    }
}

/**
 * An existing Job in context is kept and never replaced; i_2.a() is added only when there is none.
 */
fun createCoroutineScope(context: CoroutineContext): CoroutineScope {
    return ContextScope(if (context[Job] == null) context + i_2.a() else context)
}

fun toggleableStateOf(value: Boolean): ToggleableState {
    return if (value) ToggleableState.On else ToggleableState.Off
}

/**
 * Throws IllegalStateException, naming the scope, when no Job is present; a null cause is passed
 * on as is.
 */
fun CoroutineScope.cancelScope(cause: CancellationException?) {
    val job = coroutineContext[Job]
        ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

/**
 * Long.MAX_VALUE gives 0, while 5000 or -1 come back unchanged.
 */
fun zeroIfMaxValue(value: Long): Long {
    return if (value == Long.MAX_VALUE) 0L else value
}

/**
 * Hands block and a ScopeCoroutine, built from the caller's context and continuation, to n_2.f.
 * That call's value must be either block's result or COROUTINE_SUSPENDED, in which case the caller
 * resumes later through the continuation.
 */
suspend fun <R> runInChildScope(block: suspend CoroutineScope.() -> R): R {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopeCoroutine(continuation.context, continuation)
        n_2.f(coroutine, coroutine, block)
    }
}

/**
 * Any other CancellableContinuation implementation fails the cast with ClassCastException.
 */
fun CancellableContinuation<*>.disposeOnCancel(handle: DisposableHandle) {
    (this as CancellableContinuationImpl<*>).u(DisposeOnCancel(handle))
}

/**
 * Plain continuations always get a new object with argument 1; a DispatchedContinuation gets
 * argument 2 unless a reusable one is returned.
 */
fun <T> cancellableContinuationOf(delegate: Continuation<T>): CancellableContinuationImpl<T> {
    if (delegate !is DispatchedContinuation<T>) {
        return CancellableContinuationImpl(delegate, 1)
    }
    // Reuse a claimed continuation only if its state could be reset.
    delegate.l()?.takeIf { it.A() }?.let { return it }
    return CancellableContinuationImpl(delegate, 2)
}

/**
 * A scope without a Job counts as active; otherwise the Job's a() decides.
 */
fun CoroutineScope.isScopeActive(): Boolean {
    return coroutineContext[Job]?.a() ?: true
}

fun ChunkBuffer.resetToWriteFrom(child: ByteBuffer) {
    i(child.limit())
    b(child.position())
}

/**
 * Anonymous classes show their binary name, such as Outer$1. The identity hash is lowercase hex
 * padded to seven digits, so 0x1a2b gives Name@0001a2b.
 */
fun identityString(obj: Any): String {
    val name = if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName
    return name + "@" + String.format("%07x", System.identityHashCode(obj))
}
