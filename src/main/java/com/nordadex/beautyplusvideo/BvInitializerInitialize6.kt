/*
 * Configures the module builder by switching it off, setting version and shake summoning, then
 * running the window object on a new DevilWindowBuilder and storing its values as windowConfig.
 */
package com.nordadex.beautyplusvideo

import devil.DevilModuleBuilder
import devil.DevilWindowBuilder
import app.devil.DevilWindowConfig

internal object BvInitializerInitialize6 : (DevilModuleBuilder) -> Unit {
    override fun invoke(devil: DevilModuleBuilder) {
        devil.enabled = false
        devil.version = 8
        devil.summonOnShake = true
        // Build the floating window settings and freeze them into a config
        val builder: (DevilWindowBuilder) -> Unit = BvInitializerInitialize6Window
        val window = DevilWindowBuilder()
        builder(window)
        // The builder must run first; its mode, textSize and alpha are read here once.
        devil.windowConfig = DevilWindowConfig(window.mode, window.textSize, window.alpha)
    }
}
