/*
 * Fires the share callback only for click offsets within the last eight characters. For a text of
 * length 20, offsets 12 to 19 trigger it.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.ui.text.AnnotatedString

internal class ShareClickLambda(
    private val annotatedString: AnnotatedString,
    private val onShareClick: () -> Unit
) : (Int) -> Unit {

    override operator fun invoke(offset: Int) {
        if (offset > annotatedString.text.length - 9) {
            onShareClick()
        }
    }
}
