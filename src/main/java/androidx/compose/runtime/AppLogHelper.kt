/*
 * Groups static helpers in the companion, for font paths, error building, long state, identity
 * text and int packing, with instance log methods that all write under one fixed tag. Each log
 * method passes its level to canLog before writing, so warnings always get through while debug and
 * verbose output depends on Log.isLoggable.
 */
package androidx.compose.runtime

import android.util.Log
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextFontEntity
import com.nordadex.beautyplusvideo.data.repository.template.getFileName
import com.nordadex.beautyplusvideo.utils.PathUtils

class AppLogHelper {
    companion object {

        @JvmField
        val a: AppLogHelper = AppLogHelper()

        @JvmField
        val b: AppLogHelper = AppLogHelper()

        @JvmStatic
        fun textFontPath(textFontEntity: TextFontEntity): String {
            return when {
                // One fixed id maps to the default font path; any other id maps to a cached file
                // inside a folder named by the id.
                textFontEntity.mId == "BV_FON_00000004" -> {
                    PathUtils.getDefaultFontPath()
                }
                else -> {
                    return PathUtils.getCommonCachePath(
                        "group_text_font",
                        textFontEntity.mId + "/" + getFileName(textFontEntity, true)
                    )
                }
            }
        }

        @JvmStatic
        fun throwMalformedCodePoint(codePoint: Int): Nothing {
            throw IllegalArgumentException("Malformed code-point " + Integer.toHexString(codePoint) + " found")
        }

        @JvmStatic
        fun mutableLongState(value: Long): MutableLongState {
            return mutableLongStateOf(value)
        }

        @JvmStatic
        fun throwUnsupportedByteCode(firstByte: Byte): Nothing {
            // Masking with 0xff reads the byte as unsigned, so -1 prints as ff and not as a
            // sign-extended value, and padStart turns 0x5 into 05.
            val hex = (firstByte.toInt() and 0xff).toString(16)
            throw IllegalStateException("Unsupported byte code, first byte is 0x" + hex.padStart(2, '0'))
        }

        /**
         * An object yields its class name, a brace and its identity hash in hex; null yields the
         * text null.
         */
        @JvmStatic
        fun appendShortIdentity(obj: Any?, builder: StringBuilder) {
            val text: String
            if (obj == null) {
                text = "null"
            } else {
                var simpleName = obj.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the full name is cut after its
                // last dot, e.g. a.b.Outer$1 gives Outer$1.
                if (simpleName.length <= 0) {
                    simpleName = obj.javaClass.name
                    val lastIndexOf = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        simpleName = simpleName.substring(lastIndexOf + 1)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                text = Integer.toHexString(System.identityHashCode(obj))
            }
            builder.append(text)
        }

        // Packs two ints into one long, the first in the high 32 bits.
        @JvmStatic
        fun packInts(high: Int, low: Int): Long {
            // Masking low stops its sign bit from filling the high half, e.g. packInts(1, -1) =
            // 0x1FFFFFFFF.
            return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
        }

        @JvmStatic
        fun lengthOutOfBounds(length: Int, arrayLength: Int): Throwable {
            return IndexOutOfBoundsException("0 (offset) + $length (length) > $arrayLength (array.length)")
        }
    }

    fun canLog(level: Int): Boolean {
        // Levels 4 and up always pass; lower levels pass only when the platform enables that level
        // for the tag.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    fun logDebug(message: String?) {
        if (canLog(3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun logVerbose(message: String?) {
        if (canLog(2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun logWarning(message: String?, e: Throwable?) {
        if (canLog(5)) {
            Log.w("FirebaseCrashlytics", message, e)
        }
    }
}
