/*
 * Forwards each invocation straight to onClickFreeTrial, adding no behavior of its own.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

internal class FreeTrialClick(
    private val onClickFreeTrial: () -> Unit,
) : () -> Unit {
    /**
     * 免费试用按钮点击回调
     */
    override fun invoke() {
        onClickFreeTrial()
    }
}
