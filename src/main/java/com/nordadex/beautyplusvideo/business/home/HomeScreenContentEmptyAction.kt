/*
 * A shared no-op callback for call sites that need a () -> Unit.
 */
package com.nordadex.beautyplusvideo.business.home

object HomeScreenContentEmptyAction : () -> Unit {

    override fun invoke() {
    }

}
