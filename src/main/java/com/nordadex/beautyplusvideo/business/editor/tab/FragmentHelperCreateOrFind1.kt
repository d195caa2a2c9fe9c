/*
 * Wraps an IllegalAccessException as a lambda that returns its toString text.
 */
package com.nordadex.beautyplusvideo.business.editor.tab

internal class FragmentHelperCreateOrFind1(
    private val e: IllegalAccessException
) :
    () -> String {
    override fun invoke(): String {
        return e.toString()
    }
}
