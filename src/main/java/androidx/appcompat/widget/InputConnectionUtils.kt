/*
 * Static helpers for input handling: resolve an application context, fill an editor's missing hint
 * from the nearest ancestor view implementing WithHint, and copy a string range into a char array.
 */
package androidx.appcompat.widget

import android.content.Context
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

object InputConnectionUtils {
    @JvmField
    var hintsEnabled: Boolean = false

    @JvmField
    var hintsForced: Boolean = false

    @JvmStatic
    fun isAppContextOrSelf(context: Context?): Context? {
        return if (context != null && context.applicationContext != null) context.applicationContext else context
    }

    @JvmStatic
    fun applyParentHint(ic: InputConnection?, editorInfo: EditorInfo?, view: View?): InputConnection? {
        // The connection is always returned unchanged; only editorInfo is modified. A null ic
        // returns before editorInfo or view are dereferenced.
        if (ic == null || editorInfo!!.hintText != null) {
            return ic
        }
        // Take the hint from the nearest ancestor that provides one.
        var parent: ViewParent? = view!!.parent
        // Stops at the first ancestor that is not a View, leaving the hint null if none was found.
        while (parent is View) {
            if (parent is WithHint) {
                editorInfo.hintText = parent.hint
                break
            }
            parent = parent.parent
        }
        return ic
    }

    @JvmStatic
    fun String.copyCharsInto(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        (this as java.lang.String).getChars(startIndex, endIndex, destination, destinationOffset)
    }
}
