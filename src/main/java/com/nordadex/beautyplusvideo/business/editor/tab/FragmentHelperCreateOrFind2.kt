/*
 * Wraps an InstantiationException as a lambda that returns its toString text.
 */
package com.nordadex.beautyplusvideo.business.editor.tab

internal class FragmentHelperCreateOrFind2(
    private val e: InstantiationException
) :
    () -> String {
    override fun invoke(): String {
        return e.toString()
    }
}
