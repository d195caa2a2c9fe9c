/*
 * Each call builds a new SaveConfig with 100 ms polling, caching off, compression on and the soft
 * encoder off.
 */
package com.nordadex.beautyplusvideo.garsario

import com.renvozo.media.mtmvcore.MTMVConfig
import app.config.SaveConfig

internal object SaveConfigProvider : () -> SaveConfig {
    override fun invoke(): SaveConfig {
        val saveConfig = SaveConfig()
        saveConfig.pollIntervalMs = 100L
        saveConfig.isEnableCache = false
        saveConfig.isEnableCompression = true
        // Each invocation also turns off MTMVConfig's global performance monitor.
        MTMVConfig.setEnablePerformanceMonitor(false)
        saveConfig.isUseSoftEncoder = false
        return saveConfig
    }
}
