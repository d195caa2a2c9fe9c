/*
 * Singleton no-argument function object; calling it performs no action.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenView3 : () -> Unit {
    override fun invoke() {}
}
