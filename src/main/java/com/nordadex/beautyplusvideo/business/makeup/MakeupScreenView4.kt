/*
 * Singleton taking a Long id and ignoring it when invoked.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenView4 : (Long) -> Unit {
    override fun invoke(id: Long) {

    }
}
