/*
 * Installs the platform splash screen on an activity and holds the flags that decide how long it
 * stays up. install resets splashVisible and delayActive to true, then launches a main-dispatcher
 * coroutine that clears delayActive after duration. It then passes this module to
 * SplashKeepCondition as the keep-on-screen condition. ConfigModule and DataModule are declared as
 * dependencies, and onInitialize does nothing.
 */
package com.nordadex.androidx.arch.core.splash

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.splash.SplashKeepCondition
import module.Module
import app.config.ConfigModule
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.DataModule
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashModule constructor(
    private val mode: SplashMode
) : Module {
    val splashMode: SplashMode get() = mode
    private val dependencies = listOf(ConfigModule::class.java, DataModule::class.java)
    // Minimum time the splash screen is kept on screen, in milliseconds
    private val duration = 0L

    /**
     * Public and mutable so other code can change them; install sets both back to true on every
     * call.
     */
    var splashVisible: Boolean = true
    var delayActive: Boolean = true

    override fun getDependencies(): List<Class<out Module>> {
        return dependencies
    }

    override fun onInitialize(context: Context) {

    }

    fun install(activity: Activity) {
        if (mode != SplashMode.SPLASH_OFF) {
            Logger.d("Splash") { "Splash screen enabled: mode = $mode, duration = $duration" }

            splashVisible = true
            delayActive = true
            // With duration 0, delay returns at once, but delayActive still clears only when this
            // coroutine gets a turn on the main thread.
            App.scope.launch(Dispatchers.Main) {
                delay(duration)
                delayActive = false
            }

            // Android 12 and above use the platform splash screen
            val splash = activity.installSplashScreen()
            splash.setKeepOnScreenCondition(SplashKeepCondition(this))
        } else {
            Logger.d { "Splash screen disabled." }
        }
    }
}
