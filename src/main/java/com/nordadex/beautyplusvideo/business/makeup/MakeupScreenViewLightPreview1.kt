/*
 * Singleton no-argument callback given as onBackButtonClick; invoking it does nothing.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenViewLightPreview1 : () -> Unit {
    override fun invoke() {

    }
}
