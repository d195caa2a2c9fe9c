package com.nordadex.androidx.arch.core.splash

import android.os.Looper
import app.gid.GidHelper
import app.splash.SplashKeepCondition
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.DataModule
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import gid.GidManager
import kotlinx.coroutines.Job
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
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
        // Its initial load starts the GID SDK again (BillingRepository.initGidSdk), which becomes GidManager.instance and refreshes on its
        // own threads: after the test, the device's Android id reset, that refresh asked for another id and stored it. So the start's
        // refresh is taken as still running while that SDK starts (it asks nothing), and the start's SDK is put back.
        val startsGid = GidManager.instance
        GidHelper.updating = true
        val running = App.scope.coroutineContext[Job]!!.children.toSet()
        data.onInitialize(activity.applicationContext)
        idleUntil { !keep.shouldKeepOnScreen() }
        idleUntil { GidManager.instance.let { it !== startsGid && it.listeners != null } }
        GidHelper.updating = false
        GidManager.instance = startsGid
        // The load also runs every repository's load again on App.scope (the settings' never ends), with what they
        // post to the main looper: it ends with this test, not in the sandbox's later ones.
        idleUntil { App.scope.coroutineContext[Job]!!.children.filter { it !in running }.toList().onEach { it.cancel() }.isEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
