/*
 * Starts at Home through Gallery with PurchaseServerStandIn, adds a face picture, then visits
 * Settings, a feature's album and the AutoRetouch editor, running showWhole at each stop.
 * showWhole checks that the given icon strings are on screen. It also checks that no semantics
 * node whose text uses either icon font lays out wider on one line than the node itself. Native
 * graphics mode makes measuring use the real font; Gallery.stop shuts the server down after the
 * test.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.ResourceFont
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.album.AlbumScreen
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchScreen
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchStateHolder
import com.nordadex.beautyplusvideo.business.home.HomeScreen
import com.nordadex.beautyplusvideo.business.settings.SettingsScreen
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The icon font's texts show whole where they stand: on Home, Settings, the album and an editor, from the launcher start. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured in the copied font
class IconFontFitTest {
    private val purchaseServer = PurchaseServerStandIn()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = Gallery.stop(purchaseServer)

    /** After a frame, [icons] are shown, and no text drawn in the icon font is wider on one line than its node. */
    private fun showWhole(vararg icons: Int) {
        idleFrames()
        assertTrue(shownTexts().containsAll(icons.map(app::getString)))
        val iconFonts = setOf(R.font.iconfont_light, R.font.iconfont_dark)
        // Each node's layout is taken from its GetTextLayoutResult action. Nodes without that
        // action, or with more than one layout, are skipped by singleOrNull.
        val cut = semanticsNodes().mapNotNull { n ->
            val layouts = mutableListOf<TextLayoutResult>()
            n.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(layouts)
            // A node counts as cut when its font family includes a resource font from the two icon
            // fonts and its max intrinsic width exceeds the node width by more than 0.5 px, a
            // margin for rounding; its text is then collected.
            layouts.singleOrNull()?.takeIf { r ->
                (r.layoutInput.style.fontFamily as? FontListFontFamily)?.fonts.orEmpty().any { (it as? ResourceFont)?.resId in iconFonts } &&
                    r.multiParagraph.intrinsics.maxIntrinsicWidth > n.size.width + 0.5f
            }?.layoutInput?.text?.text
        }
        // Comparing with an empty list makes a failure print the cut texts.
        assertEquals(emptyList<String>(), cut)
    }

    @Test
    fun iconsShowWholeOnHomeSettingsTheAlbumAndAnEditor() {
        val activity = Gallery.startAtHome(purchaseServer)
        Gallery.add("face.png", paint = Gallery.face)
        showWhole(R.string.ic_nav_setup)

        clickText(app.getString(R.string.ic_nav_setup))
        idleUntil { activity.currentScreen is SettingsScreen }
        showWhole(R.string.ic_all_left)
        // The left arrow on Settings leads back to Home.
        clickText(app.getString(R.string.ic_all_left))
        idleUntil { activity.currentScreen is HomeScreen }

        // the album of a feature, opened by a tap on its Home item, with its folder tab's arrow
        val home = activity.currentScreen as HomeScreen
        // single requires exactly one t_retouch item. The album counts as open only once it lists
        // media, which is why the face picture was added first.
        Gallery.tapHomeItem(home, home.homeScreenStateHolder.validHomeFeatureList.value.single { it.featureid == "t_retouch" })
        idleUntil { (activity.currentScreen as? AlbumScreen)?.albumStateHolder?.mediaItems?.value?.isNotEmpty() == true }
        showWhole(R.string.ic_all_left, R.string.edit_icon_collapse_panel)

        Gallery.pickInAlbum(activity)
        idleUntil { activity.currentScreen is AutoRetouchScreen }
        val holder = activity.currentScreen!!.getViewModel<AutoRetouchStateHolder>()
        idleUntil { holder.garsaRioHelper.beautyEffectId != null }
        showWhole(R.string.ic_all_left, R.string.ic_all_contrast, R.string.ic_all_undo, R.string.ic_all_redo)
    }
}
