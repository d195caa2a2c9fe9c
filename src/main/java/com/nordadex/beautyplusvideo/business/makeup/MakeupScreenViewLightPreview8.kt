/*
 * Singleton given as onItemClick; it receives a String and ignores it.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenViewLightPreview8 : (String) -> Unit {
    override fun invoke(value: String) {

    }
}
