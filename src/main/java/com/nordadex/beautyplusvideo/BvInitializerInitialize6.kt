package com.nordadex.beautyplusvideo

import devil.DevilBuilder
import devil.DevilWindowBuilder
import app.devil.DevilWindowConfig

internal object BvInitializerInitialize6 : (DevilBuilder) -> Unit {
    override fun invoke(devil: DevilBuilder) {
        devil.enabled = false
        devil.maxWindows = 8
        devil.showOnLaunch = true
        // Build the floating window settings and freeze them into a config
        val builder: (DevilWindowBuilder) -> Unit = BvInitializerInitialize6Window
        val window = DevilWindowBuilder()
        builder(window)
        // The config copies mode, textSize and alpha. The window initializer never sets textSize,
        // so it keeps DevilWindowBuilder's starting value.
        devil.config = DevilWindowConfig(window.mode, window.textSize, window.alpha)
    }
}
