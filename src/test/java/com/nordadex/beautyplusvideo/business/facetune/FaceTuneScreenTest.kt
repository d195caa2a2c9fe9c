package com.nordadex.beautyplusvideo.business.facetune

import app.ar.effect.BeautyFaceEffect
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.Gallery.Slider
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.shownTexts
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import com.nordadex.beautyplusvideo.semanticsNodes
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.annotation.GraphicsMode

/** Face reshape (job 7.4) from Home on a photo the test makes, picked in the album past its face check: an area's tab shows its parts, its slider sets the part's effect;
 * the photo saved to the Save screen is the picked picture; on a video the tool bar plays, compares and seeks. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceTuneScreenTest {
    private val purchaseServer = PurchaseServerStandIn()

    @After
    fun stop() = Gallery.stop(purchaseServer)

    /** The started app on the face tune screen over a photo with a face (a video of it, [ms] long), picked from Home, once its face effect exists. */
    private fun open(name: String = "face.png", ms: Long = 0): Triple<FragmentActivity, FaceTuneStateHolder, GarsaRioHelper> {
        val activity = Gallery.startAtHome(purchaseServer)
        Gallery.add(name, ms, paint = Gallery.face)
        Gallery.pickFromHome(activity, "f_facial_reshape")
        idleUntil { activity.currentScreen is FaceTuneScreen }
        val holder = activity.currentScreen!!.getViewModel<FaceTuneStateHolder>()
        // the holder keeps its engine helper to itself
        val engine = FaceTuneStateHolder::class.java.getDeclaredMethod("getGarsaRioHelper").apply { isAccessible = true }.invoke(holder) as GarsaRioHelper
        idleFrames { engine.facialEffectId != null }
        return Triple(activity, holder, engine)
    }

    private fun GarsaRioHelper.param(part: FacialEffectPart) =
        (arEditor!!.findEffect(facialEffectId!!) as BeautyFaceEffect).track.getBeautyParmValue(part.beautyParam)

    @Test
    fun theEyesSliderSetsTheEyeSizeEffect() {
        val (activity, holder, engine) = open()

        clickText(activity.getString(R.string.copy_eyes))
        idleFrames { activity.getString(R.string.copy_slim) !in shownTexts() }
        assertTrue(activity.getString(R.string.copy_size) in shownTexts())
        Slider.drag(activity, 0.75f)

        // eye size runs -100..100 from the bar's middle (the face's slim 0..100 would read about 78 here)
        val v = holder.effectProgress.value
        assertTrue("$v", v in 40..65)
        assertEquals((v + 100) / 200f, engine.param(FacialEffectPart.EYES_SIZE))
        // the strength shows over the thumb
        idleFrames { v.toString() in shownTexts() }
    }

    @Test
    fun theToolBarsCompareShowsTheOriginalWhileHeld() {
        val (activity, _, engine) = open()
        Slider.drag(activity, 0.75f)
        val slim = engine.param(FacialEffectPart.FACE_SLIM)
        assertTrue("$slim", slim > 0f)
        val compare = activity.getString(R.string.ic_all_contrast)
        Slider.touch(activity, compare, MotionEvent.ACTION_DOWN)
        assertEquals(0f, engine.param(FacialEffectPart.FACE_SLIM))
        Slider.touch(activity, compare, MotionEvent.ACTION_UP)
        assertEquals(slim, engine.param(FacialEffectPart.FACE_SLIM))
    }

    /** On a video the tool bar shows above the effect panel: it plays and pauses, its compare is held, its seek bar touched. */
    @Test
    fun aVideosToolBarPlaysComparesAndSeeks() {
        val (activity, _, engine) = open("clip.mp4", ms = 10_000)
        Gallery.playThenPause(activity)
        Slider.drag(activity, 0.75f)
        val slim = engine.param(FacialEffectPart.FACE_SLIM)
        val compare = activity.getString(R.string.ic_all_contrast)
        Slider.touch(activity, compare, MotionEvent.ACTION_DOWN)
        assertEquals(0f, engine.param(FacialEffectPart.FACE_SLIM))
        Slider.touch(activity, compare, MotionEvent.ACTION_UP)
        assertEquals(slim, engine.param(FacialEffectPart.FACE_SLIM))

        // a tap at three quarters of the seek bar
        val bar = semanticsNodes().first { SemanticsActions.SetProgress in it.config }.boundsInWindow
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) MotionEvent.obtain(t, t, action, bar.left + bar.width * 0.75f, bar.center.y, 0)
            .also { activity.window.decorView.dispatchTouchEvent(it); it.recycle(); idleFrames() }
        assertTrue("${engine.player!!.getCurrentPosition2()}", engine.player!!.getCurrentPosition2() in 6_000L..9_000L)
    }

    @Test
    fun eachOtherAreasSliderSetsItsOwnPartsEffect() {
        val (activity, holder, engine) = open()
        // each area's tab, its slider moved to its own place: the value lands on that area's selected part
        val areas = listOf(FacialArea.FACE, FacialArea.NOSE, FacialArea.EYE_BROWS, FacialArea.LIPS)
        val set = areas.zip(listOf(0.9f, 0.25f, 0.6f, 0.4f)).associate { (area, fraction) ->
            clickText(activity.getString(area.nameId))
            val part = area.getEffectParts().first()
            idleFrames { holder.selectedArea.value == area && Slider.bar(activity).minProgress == part.minEffect }
            Slider.drag(activity, fraction)
            part to holder.effectProgress.value
        }
        assertEquals(set.toString(), areas.size, set.values.toSet().size)
        // every area's value is still on its own part when all are set
        for ((part, v) in set) assertEquals("$part", (v - part.minEffect) / (part.maxEffect - part.minEffect).toFloat(), engine.param(part))
    }

    @Test
    fun thePhotoIsSavedToTheSaveScreen() {
        val (activity, _, _) = open()
        val (saved, file) = Gallery.saveToSaveScreen(activity, activity.getString(R.string.copy_save))
        assertEquals(MediaType.IMAGE, saved.type)
        Gallery.assertSavedPicture("face.png", file)
    }
}
