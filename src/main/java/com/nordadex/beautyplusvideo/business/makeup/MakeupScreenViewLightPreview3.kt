/*
 * Singleton no-argument callback given as onClickPlay; invoking it does nothing.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenViewLightPreview3 : () -> Unit {
    override fun invoke() {

    }
}
