/*
 * Singleton accepting a String value and ignoring it when invoked.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenView8 : (String) -> Unit {
    override fun invoke(value: String) {

    }
}
