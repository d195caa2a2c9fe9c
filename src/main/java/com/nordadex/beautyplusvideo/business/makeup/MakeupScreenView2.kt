/*
 * Singleton no-argument function object whose invocation has no effect.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenView2 : () -> Unit {
    override fun invoke() {}
}
