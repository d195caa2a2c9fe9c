/*
 * Singleton no-argument callback whose body runs nothing when invoked.
 */
package com.nordadex.beautyplusvideo.business.makeup

object MakeupScreenView5 : () -> Unit {
    override fun invoke() {

    }
}
