/*
 * Starts the app with the dark colour mode already stored, opens the eraser screen, and checks
 * both the texts its bars show and the background colour actually drawn on its title's row. The
 * stored mode, the purchase property and the server are undone in finally, because later tests
 * share this sandbox.
 */
package com.nordadex.beautyplusvideo.basic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.eraser.EraserScreen
import com.nordadex.beautyplusvideo.business.eraser.startEraserScreen
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferenceKeys
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.style.ColorTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A screen on BasicScreen inside the started app: its top bar, its tool bar, and the colour theme BvStateHolder reads. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class BasicScreenTest {

    @Test
    fun theEraserScreenShowsItsBarsInTheStoredDarkTheme() {
        val settings = GlobalContext.get().get<SettingsRepository>().settingsPreferences.dataStore
        val purchaseServer = PurchaseServerStandIn().also { it.start() }
        System.setProperty("bv.url.purchase", purchaseServer.baseUrl())
        try {
            // The mode is stored before launch so that the start reads DARK, and runBlocking waits
            // until the edit is written.
            runBlocking { settings.edit { it[SettingsPreferenceKeys.colorMode] = ColorTheme.DARK_COLOR_THEME.rawValue } }
            val activity = launchFromLauncherIntent()
            shadowOf(Looper.getMainLooper()).idle()
            // The eraser opens through the app's navigation wrapper with a task id, and the idle
            // that follows lets the fragment create its view before requireView.
            NavControllerImpl(activity.navController).startEraserScreen("task-1")
            shadowOf(Looper.getMainLooper()).idle()
            val view = (activity.currentScreen as EraserScreen).requireView()
            // Top bar: back, title, save; tool bar: undo, redo.
            assertTrue(shownTexts(view).containsAll(listOf("Eraser", "Save") + listOf(R.string.ic_all_left, R.string.ic_all_undo, R.string.ic_all_redo).map(activity::getString)))
            val title = semanticsNodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Eraser" } }
            // The title's vertical centre in window pixels picks the row to sample, and the column
            // sampled is a quarter of the width across.
            val y = title.boundsInWindow.center.y.toInt()
            // The screen is redrawn on each round rather than sampled once, since the stored theme
            // may reach the screen only after the first frames.
            idleUntil {
                val bitmap = Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888)
                view.rootView.draw(Canvas(bitmap))
                bitmap.getPixel(bitmap.width / 4, y) == AppTheme.darkColors.background.toArgb()
            }
        } finally {
            // This runs even when an assertion fails, so a later test starts with no stored colour
            // mode, no purchase property and no server running.
            runBlocking { settings.edit { it.remove(SettingsPreferenceKeys.colorMode) } }
            System.clearProperty("bv.url.purchase")
            purchaseServer.stop()
        }
    }
}
