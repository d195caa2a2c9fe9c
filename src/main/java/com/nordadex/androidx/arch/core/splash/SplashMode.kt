/*
 * Lists splash behaviours; SplashModule.install skips the splash only for SPLASH_OFF.
 */
package com.nordadex.androidx.arch.core.splash

enum class SplashMode {
    SPLASH_OFF,
    SPLASH_ON_AND_CLOSE_MANUALLY,
    SPLASH_ON_AND_CLOSE_AUTOMATICALLY,
    SPLASH_ON_AND_CLOSE_WHEN_REQUIRED_DATA_READY,
    SPLASH_ON_AND_CLOSE_WHEN_DATA_READY
}
