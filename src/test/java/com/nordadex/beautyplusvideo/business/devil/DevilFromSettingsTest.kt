package com.nordadex.beautyplusvideo.business.devil

import android.os.Looper
import app.devil.DevilModule
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.navController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** With the DevilModule's own isEnabled setting on, settings shows the devil row, which opens the devil screen. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class DevilFromSettingsTest {

    @Test
    fun enabledDevilIsReachedFromSettings() {
        val devil = App.modules[DevilModule::class.java] as DevilModule
        App.modules = App.modules + (DevilModule::class.java to devil.copy(isEnabled = true))
        try {
            val activity = com.nordadex.beautyplusvideo.launchFromLauncherIntent()
            shadowOf(Looper.getMainLooper()).idle()
            val nav = activity.navController
            nav.navigate("settings")
            shadowOf(Looper.getMainLooper()).idle()
            clickText("小恶魔")
            assertEquals("devil", nav.currentDestination?.route)
        } finally {
            App.modules = App.modules + (DevilModule::class.java to devil)
        }
    }
}
