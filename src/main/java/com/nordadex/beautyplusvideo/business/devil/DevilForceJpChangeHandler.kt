/*
 * Wraps setForceJP on the held DevilStateHolder as a plain (Boolean) -> Unit callback.
 */
package com.nordadex.beautyplusvideo.business.devil

class DevilForceJpChangeHandler(
    private val devilStateHolder: DevilStateHolder
) : (Boolean) -> Unit {

    override fun invoke(isForceJp: Boolean) {
        devilStateHolder.setForceJP(isForceJp)
    }
}
