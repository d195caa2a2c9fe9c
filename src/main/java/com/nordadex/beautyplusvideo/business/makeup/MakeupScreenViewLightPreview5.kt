/*
 * Singleton no-argument callback given as onSeekFinished; invoking it does nothing.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenViewLightPreview5 : () -> Unit {
    override fun invoke() {

    }
}
