/*
 * Wraps a no-argument callback as a Function0 and forwards each invocation to it.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal class AiModifyClick(
    private val onAiModifyClick: () -> Unit
) : Function0<Unit> {

    override fun invoke() {
        onAiModifyClick()
    }
}
