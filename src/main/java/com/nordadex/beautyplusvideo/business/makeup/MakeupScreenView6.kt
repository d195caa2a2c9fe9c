/*
 * Singleton accepting a Boolean checked flag and ignoring it entirely.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenView6 : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {

    }
}
