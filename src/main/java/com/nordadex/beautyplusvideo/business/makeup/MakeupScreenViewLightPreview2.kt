/*
 * Singleton no-argument callback given as onSaveButtonClick; invoking it does nothing.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenViewLightPreview2 : () -> Unit {
    override fun invoke() {

    }
}
