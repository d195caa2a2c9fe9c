/*
 * Function object with no arguments that forwards each call to the confirm callback it was given.
 */
package com.nordadex.beautyplusvideo.business.trim

private class VideoTrimForBusinessConfirm constructor(
    private val onTrimConfirm: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onTrimConfirm()
    }

}
