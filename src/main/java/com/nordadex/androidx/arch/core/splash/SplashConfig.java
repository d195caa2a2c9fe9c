/*
 * Mutable holder of a splash mode that starts as SPLASH_OFF.
 */
package com.nordadex.androidx.arch.core.splash;

public final class SplashConfig {
    public SplashMode splashMode = SplashMode.SPLASH_OFF;
}
