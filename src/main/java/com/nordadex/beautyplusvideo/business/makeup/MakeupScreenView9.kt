/*
 * Singleton accepting an Int position and ignoring it when invoked.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenView9 : (Int) -> Unit {
    override fun invoke(position: Int) {

    }
}
