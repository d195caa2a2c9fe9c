/*
 * Sets the shared IME-visible state to true when invoked, and calling it again leaves it true.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.runtime.MutableState

internal class ShowImeAction(private val `$imeVisible`: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        `$imeVisible`.value = true
    }
}
