package com.nordadex.beautyplusvideo.business.cutout.image

import com.nordadex.beautyplusvideo.business.magic.background.forgetShareOfferAndSelection
import com.nordadex.beautyplusvideo.business.magic.background.paint
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.FragmentActivity
import com.nordadex.beautyplusvideo.pixengine.mode.segment.PESegmentMode
import androidx.lifecycle.ViewModelProvider
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.magic.background.removeBackgroundForCutout
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.business.magic.background.runUntil
import com.nordadex.beautyplusvideo.business.magic.background.shareToWhatsAppAndComeBack
import com.nordadex.beautyplusvideo.business.magic.background.tap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File
import android.content.pm.PackageInfo
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.save.SaveScreen
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.pixcontainer.PECanvasContainer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudModules

/** Cutout (jobs 6.1, 6.2) from the started app: the photo's background removed in the cloud stand-in, Continue
 * editing, the cut touched up with smart select, or by hand with undo and redo on the panel, and Save, which for a
 * non-subscriber who hasn't shared offers sharing before any export; once shared, the PNG is exported to the Save screen. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CutoutImageScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val standIn = CloudModules.start().apply { processingMillis = 0 }
    private val purchaseServer = PurchaseServerStandIn()

    @After
    fun tearDown() {
        System.clearProperty("bv.url.removebg.image")
        standIn.stop()
        Gallery.stop(purchaseServer)
        forgetShareOfferAndSelection()
        GlobalContext.get().get<EditingRepository>().saveData = null
        // the first-use guide, once closed, is stored as seen: the next test's cutout shows it again
        runBlocking { guideStore.edit { it.remove(needShowGuide) } }
    }

    private val guideStore get() = GlobalContext.get().get<CutoutRepository>().cutoutPreferences.dataStore
    private val needShowGuide = booleanPreferencesKey("need_show_guide")

    private fun text(id: Int) = app.getString(id)

    private fun find(v: View): PECanvasContainer? =
        v as? PECanvasContainer ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    /** The photo's background removed, Continue editing and the first-use guide closed: the engine holds the cut. */
    private fun openCutout(): Pair<FragmentActivity, CutoutImageStateHolder> {
        forgetShareOfferAndSelection()
        val activity = removeBackgroundForCutout(standIn, purchaseServer)
        runUntil { text(R.string.copy_continue_edit) in shownTexts() }
        clickText(text(R.string.copy_continue_edit))
        runUntil { activity.currentScreen is CutoutImageScreen }
        val holder = ViewModelProvider(activity.currentScreen!!)[CutoutImageStateHolder::class.java]

        // the first-use guide, then the engine with the cut
        runUntil { holder.showCutoutHelper.value }
        runUntil { text(R.string.copy_ok) in shownTexts() }
        clickText(text(R.string.copy_ok))
        runUntil { find(activity.window.decorView)?.let { it.width > 0 && !holder.peSegmentStateHolder.postLoadingEffectFlow.value } == true &&
            runBlocking { guideStore.data.first()[needShowGuide] } == false }
        return activity to holder
    }

    @Test
    fun aCutTouchedUpByHandWithUndoAndRedoAsksForAShareBeforeSaving() {
        val (activity, holder) = openCutout()

        // by hand: a stroke, undone, redone (the panel's left button undoes, its right one redoes)
        clickText(text(R.string.copy_manual))
        runUntil { !holder.peSegmentStateHolder.isReady.value }
        paint(find(activity.window.decorView)!!)
        runUntil { holder.canUndo.value }
        clickText(text(R.string.ic_all_undo))
        runUntil { holder.canRedo.value && !holder.canUndo.value }
        clickText(text(R.string.ic_all_redo))
        runUntil { holder.canUndo.value }

        // Save: not subscribed and nothing shared, the export waits for a share (the share-to-export dialog)
        clickText(text(R.string.copy_save))
        runUntil { text(R.string.copy_share_to_export_button) in shownTexts() }

        // a share to WhatsApp unlocks it: back from sharing, the PNG is exported and the Save screen opens with it
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        tap(text(R.string.copy_share_to_export_button))
        shareToWhatsAppAndComeBack(activity)
        runUntil { activity.currentScreen is SaveScreen }
        val save = activity.currentScreen as SaveScreen
        assertTrue(activity.navController.currentDestination!!.route!!.startsWith("save?task_id="))
        // the PNG written to the gallery is the one the page shows
        val png = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles()!!.single { it.name == File(save.stateHolder.saveData!!.saveUri.path!!).name }
        assertEquals(save.stateHolder.saveData!!.width, BitmapFactory.decodeFile(png.path).width)
    }

    @Test
    fun smartSelectsEraserTakesTheStrokeOffTheCutAndItsBrushPutsItBack() {
        val (activity, holder) = openCutout()
        val segment = holder.peSegmentStateHolder
        fun mask() = (holder.peController!!.currentMode as PESegmentMode).params.currentMaskImage.let { m ->
            IntArray(m.width * m.height).also { m.getPixels(it, 0, m.width, 0, 0, m.width, m.height) }.map(Color::red)
        }
        val cut = mask()
        // the modes' and the slider ends' icons: glyphs of the icon font
        val iconFont = Paint().apply { typeface = ResourcesCompat.getFont(app, R.font.iconfont_light) }
        for (icon in listOf(R.string.ic_edit_image_cutout_auto, R.string.ic_edit_image_cutout_manually, R.string.ic_media_manually, R.string.ic_media_reset))
            assertTrue(text(icon) in shownTexts() && iconFont.hasGlyph(text(icon)))

        // smart select (the mode the screen opens in) with its eraser, the slider's right end: the loading shows while
        // the engine works the stroke, which takes pixels of the cut off it
        clickText(text(R.string.copy_auto))
        clickText(text(R.string.ic_media_reset))
        runUntil { segment.isReady.value && !segment.isEnabled.value }
        paint(find(activity.window.decorView)!!)
        assertTrue(segment.postLoadingEffectFlow.value)
        runUntil { !segment.postLoadingEffectFlow.value && mask() != cut }
        val afterErase = mask()
        val erased = cut.indices.filter { afterErase[it] != cut[it] }
        assertTrue(erased.all { cut[it] == 255 && afterErase[it] == 0 })

        // its brush, the left end: the same stroke puts them back in the cut
        clickText(text(R.string.ic_media_manually))
        runUntil { segment.isEnabled.value }
        paint(find(activity.window.decorView)!!)
        runUntil { !segment.postLoadingEffectFlow.value && mask().let { m -> erased.all { m[it] == 255 } } }
    }
}
