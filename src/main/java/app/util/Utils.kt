/*
 * Process-wide singleton holding the shared mutable references graphicsState, graphicsCache and
 * loggerAdapter, which start null. It also holds static helpers: a parallelism check, lenient
 * string formatting, wrapping a byte array as a ByteReadChannel, and two hex digit tables.
 * JvmField and JvmStatic expose these as plain static members to Java.
 */
package app.util

import androidx.compose.ui.graphics.m0_2
import androidx.compose.ui.graphics.u_2
import com.bumptech.glide.manager.q_2
import io.ktor.utils.io.ByteBufferChannel
import io.ktor.utils.io.ByteReadChannel
import logging.LoggerAdapter
import java.nio.ByteBuffer
import java.util.logging.Level
import java.util.logging.Logger

object Utils : q_2 {

    @JvmField
    var graphicsState: u_2? = null

    @JvmField
    var graphicsCache: m0_2? = null

    @JvmField
    var loggerAdapter: LoggerAdapter? = null

    @JvmStatic
    fun checkPositiveParallelism(parallelism: Int) {
        // Throws IllegalArgumentException for zero or negative values, for example 0.
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }

    /**
     * Substitutes each `%s` in [template] with the matching argument; arguments left over are
     * appended in square brackets. Arguments whose `toString()` throws are replaced by a placeholder.
     */
    @JvmStatic
    fun lenientFormat(
        template: String,
        vararg args: Any?
    ): String {
        // The arguments are replaced by their string forms in place, as Java callers pass the array itself.
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (index in values.indices) {
            val arg: Any? = values[index]
            values[index] = arg?.let {
                try {
                    it.toString()
                } catch (e: Exception) {
                    // The fallback name uses the class name and identity hash, so it does not call
                    // the failing toString again.
                    val objectName = it.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(it))
                    val logger = Logger.getLogger("com.google.common.base.Strings")
                    val level = Level.WARNING
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $objectName", e)
                    "<" + objectName + " threw " + e.javaClass.name + ">"
                }
            } ?: "null"
        }
        // The capacity allows about 16 characters per argument, which only reduces early resizing.
        val builder: StringBuilder = StringBuilder(template.length + values.size * 16)
        var argIndex: Int = 0
        var templateStart: Int = 0
        while (argIndex < values.size) {
            // Each pass consumes one %s and one argument, and the loop stops when either runs out.
            val placeholderStart: Int = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(values[argIndex])
            argIndex += 1
            templateStart = placeholderStart + 2
        }
        // The remaining template text is copied, including any unmatched %s. For example, "%s %s"
        // with the single argument "x" yields "x %s".
        builder.append(template, templateStart, template.length)
        // Example: "a %s b" with the arguments 1 and 2 yields "a 1 b [2]".
        if (argIndex < values.size) {
            builder.append(" [")
            builder.append(values[argIndex])
            var extraIndex: Int = argIndex + 1
            while (extraIndex < values.size) {
                builder.append(", ")
                builder.append(values[extraIndex])
                extraIndex += 1
            }
            builder.append(']')
        }
        return builder.toString()
    }

    @JvmStatic
    fun ByteArray.toByteReadChannel(): ByteReadChannel {
        // ByteBuffer.wrap shares the array rather than copying it, so later changes to the array
        // are visible to the channel.
        val buffer = ByteBuffer.wrap(this, 0, this.size)
        return ByteBufferChannel(buffer)
    }

    /**
     * Index n, from 0 to 15, gives the uppercase digit for a nibble value, so 10 gives A.
     */
    @JvmField
    val upperHexDigits: CharArray =
        charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
        )

    @JvmField
    val lowerHexDigits: CharArray =
        charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
        )

}
