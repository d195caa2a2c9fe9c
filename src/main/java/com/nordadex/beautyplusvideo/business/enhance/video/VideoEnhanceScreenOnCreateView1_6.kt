/*
 * Singleton zero-argument callback, so every use shares one stateless instance.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal object VideoEnhanceScreenOnCreateView1_6 : Function0<Unit> {
    override fun invoke() {
        action()
    }

    // Intentionally does nothing.
    private fun action() {
    }
}
