package com.nordadex.beautyplusvideo.business.autoretouch

import android.view.MotionEvent
import app.ar.effect.BeautySkinEffect
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.nodeHolding
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.Gallery.Slider
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.clickableHolding
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.idleUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** One-tap retouch (job 7.3) from Home on a photo the test makes, picked in the album past its face check: each item with its strength, compare, undo,
 * redo; a video played and paused; a retouched video, and a retouched photo, exported to the Save screen. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoRetouchScreenTest {
    private val purchaseServer = PurchaseServerStandIn()
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @After
    fun stop() = Gallery.stop(purchaseServer)

    @Test
    fun eachItemIsAppliedWithItsStrengthComparedUndoneAndRedone() {
        val activity = Gallery.startAtHome(purchaseServer)
        Gallery.add("face.png", paint = Gallery.face)
        Gallery.pickFromHome(activity, "t_retouch")
        idleUntil { activity.currentScreen is AutoRetouchScreen }
        val holder = activity.currentScreen!!.getViewModel<AutoRetouchStateHolder>()
        idleUntil { holder.garsaRioHelper.beautyEffectId != null }

        for (item in listOf(text(R.string.copy_beautify_auto), "Slim", "Smooth", "Dark circles")) {
            clickText(item)
            Slider.drag(activity, 0.6f)
            clickText(text(R.string.ic_ig_edit_confirm))
        }
        clickText("Acne")
        val applied = holder.retouchEffectData.value
        val v = applied.smoothValue
        assertTrue(v in 55..65)
        assertEquals(listOf(v, v, v, v, true), with(applied) { listOf(autoBeautyValue, slimValue, smoothValue, darkCirclesValue, acneOn) })
        val skin = holder.garsaRioHelper.arEditor!!.findEffect(holder.garsaRioHelper.beautyEffectId!!) as BeautySkinEffect
        assertEquals(v / 100f, skin.track.getBeautyParmValue(0x1100))

        // compare shows the photo without effects while held
        Slider.touch(activity, text(R.string.ic_all_contrast), MotionEvent.ACTION_DOWN)
        assertEquals(0f, skin.track.getBeautyParmValue(0x1100))
        Slider.touch(activity, text(R.string.ic_all_contrast), MotionEvent.ACTION_UP)
        assertEquals(v / 100f, skin.track.getBeautyParmValue(0x1100))

        // the tool bar's compare, undo (the undo arrow) and redo (the redo arrow) lie apart; undo and redo tapped by a finger
        val (undo, redo) = text(R.string.ic_all_undo) to text(R.string.ic_all_redo)
        Gallery.assertApart(listOf(nodeHolding(text(R.string.ic_all_contrast))!!,
            clickableHolding(undo)!!, clickableHolding(redo)!!).map { it.boundsInWindow })
        Slider.tap(activity, undo)
        Slider.tap(activity, undo)
        assertEquals(0 to false, holder.retouchEffectData.value.let { it.darkCirclesValue to it.acneOn })
        Slider.tap(activity, redo)
        assertEquals(v, holder.retouchEffectData.value.darkCirclesValue)
    }

    /** Smooth applied to what [add] put in the gallery, picked from Home, then saved: the Save screen shows what was saved, written to the gallery. */
    private fun retouchAndSave(add: () -> Unit): Pair<SaveData, File> {
        val activity = Gallery.startAtHome(purchaseServer)
        add()
        Gallery.pickFromHome(activity, "t_retouch")
        idleUntil { activity.currentScreen is AutoRetouchScreen }
        val holder = activity.currentScreen!!.getViewModel<AutoRetouchStateHolder>()
        idleUntil { holder.garsaRioHelper.beautyEffectId != null }
        clickText("Smooth")
        Slider.drag(activity, 0.6f)
        clickText(text(R.string.ic_ig_edit_confirm))

        val (saved, file) = Gallery.saveToSaveScreen(activity, "Save")
        assertTrue(file.length() > 0)
        return saved to file
    }

    @Test
    fun aRetouchedVideoIsExportedToTheSaveScreen() {
        assertEquals(MediaType.VIDEO, retouchAndSave { Gallery.add("clip.mp4", ms = 2000) }.first.type)
    }

    @Test
    fun aVideoPlaysAndPausesFromTheToolBar() {
        val activity = Gallery.startAtHome(purchaseServer)
        Gallery.add("clip.mp4", ms = 10_000)
        Gallery.pickFromHome(activity, "t_retouch")
        idleUntil { activity.currentScreen is AutoRetouchScreen }
        Gallery.playThenPause(activity)
    }

    @Test
    fun aRetouchedPhotoIsExportedToTheSaveScreen() {
        val (saved, file) = retouchAndSave { Gallery.add("face.png", paint = Gallery.face) }
        assertEquals(MediaType.IMAGE, saved.type)
        // no effect is rendered: the saved photo is the picked picture
        Gallery.assertSavedPicture("face.png", file)
    }
}
