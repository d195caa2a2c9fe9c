/*
 * Wraps an optional back callback; invoking it when null does nothing.
 */
package com.nordadex.beautyplusvideo.business.facetune

class BackClickHandler(
    private val onBackClick: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        onBackClick?.invoke()
    }
}
