/*
 * Singleton given as onProgressChanged; it receives an Int and ignores it.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenViewLightPreview9 : (Int) -> Unit {
    override fun invoke(position: Int) {

    }
}
