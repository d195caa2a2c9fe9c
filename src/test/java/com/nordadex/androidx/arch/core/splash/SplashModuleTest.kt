package com.nordadex.androidx.arch.core.splash

import app.splash.SplashKeepCondition
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.DataModule
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The splash the started app installs, in the app's mode: kept on screen until the required data is loaded. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class SplashModuleTest {

    @Test
    fun theSplashIsKeptUntilTheRequiredDataIsLoaded() {
        val splash = App.modules[SplashModule::class.java] as SplashModule
        val activity = launchFromLauncherIntent() // installs the splash on the activity
        val keep = SplashKeepCondition(splash)
        idleUntil { !keep.shouldKeepOnScreen() }
        // A data module that has loaded nothing yet (BvTestRunner puts the app's modules back after the test).
        val data = DataModule()
        App.modules = App.modules + (DataModule::class.java to data)
        assertTrue(keep.shouldKeepOnScreen())
        data.onInitialize(activity.applicationContext)
        idleUntil { !keep.shouldKeepOnScreen() }
    }
}
