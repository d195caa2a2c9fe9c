/*
 * Sets the supplied SplashConfig's splash mode to SPLASH_ON_AND_CLOSE_WHEN_REQUIRED_DATA_READY and
 * leaves every other field unchanged.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.splash.SplashConfig
import com.nordadex.androidx.arch.core.splash.SplashMode

internal object BvInitializerInitialize5 : (SplashConfig) -> Unit {
    override fun invoke(splash: SplashConfig) {
        splash.splashMode = SplashMode.SPLASH_ON_AND_CLOSE_WHEN_REQUIRED_DATA_READY
    }
}
