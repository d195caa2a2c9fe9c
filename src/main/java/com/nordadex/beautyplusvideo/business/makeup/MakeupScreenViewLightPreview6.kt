/*
 * Singleton given as onCompare; it receives a Boolean and ignores it.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenViewLightPreview6 : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {

    }
}
