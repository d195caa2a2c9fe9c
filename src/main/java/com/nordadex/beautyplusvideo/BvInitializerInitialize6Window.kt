/*
 * Sets the floating window's mode to FLOAT and alpha to 0.8; textSize keeps the builder's own
 * value.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.devil.DevilWindowMode
import devil.DevilWindowBuilder

internal object BvInitializerInitialize6Window : (DevilWindowBuilder) -> Unit {
    override fun invoke(window: DevilWindowBuilder) {
        window.mode = DevilWindowMode.FLOAT
        window.alpha = 0.8f
    }
}
