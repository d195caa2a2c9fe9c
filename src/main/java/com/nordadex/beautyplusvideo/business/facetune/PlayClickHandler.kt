/*
 * Runs the optional play callback when invoked; a null callback makes this do nothing.
 */
package com.nordadex.beautyplusvideo.business.facetune

class PlayClickHandler(
    private val onClickPlay : (() -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        onClickPlay?.invoke()
    }

}
