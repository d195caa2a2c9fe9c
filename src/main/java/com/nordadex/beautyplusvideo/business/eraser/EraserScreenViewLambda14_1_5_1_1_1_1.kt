/*
 * Wraps onClickFreeTrial in a no-argument function that forwards each call unchanged.
 */
package com.nordadex.beautyplusvideo.business.eraser

internal class EraserScreenViewLambda14_1_5_1_1_1_1(
    private val onClickFreeTrial: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        this.onClickFreeTrial.invoke()
    }
}
