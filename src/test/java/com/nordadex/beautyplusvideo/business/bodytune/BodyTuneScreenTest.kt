package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.FragmentActivity
import app.ar.effect.BeautyBodyEffect
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.Gallery.Slider
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneEnum.Body
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneEnum.Head
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneEnum.Hips
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneEnum.LegLength
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneEnum.LegWidth
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneEnum.Shoulders
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneEnum.Waist
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stepUntil
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** Body tune (job 7.5) from Home on a picture of a figure the test makes, picked in the album past its body check: each
 * body part the detection found, chosen and set by the slider, reaches its own parameter of the body effect; a part it
 * didn't find (the hips, hidden by a bar of the background's colour) shows the tip instead; the parts of a video's
 * figure found too; the photo saved, and the video exported, to the Save screen. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BodyTuneScreenTest {
    private val purchaseServer = PurchaseServerStandIn()

    @After
    fun stop() = Gallery.stop(purchaseServer)

    /** The started app on the body tune screen over a figure with hidden hips under [name] ([ms] long when a video),
     * picked from Home, once the engine's detection found the figure's parts. */
    private fun open(name: String, ms: Long = 0): Pair<FragmentActivity, BodyTuneScreen> {
        val activity = Gallery.startAtHome(purchaseServer)
        Gallery.add(name, ms) { Gallery.figure(this); Canvas(this).drawRect(30f, 78f, 60f, 82f, Paint().apply { color = Color.GRAY }) }
        Gallery.pickFromHome(activity, "f_body_tune")
        // one main task at a time until the engine's editor exists
        var screen: BodyTuneScreen? = null
        stepUntil { screen = activity.currentScreen as? BodyTuneScreen; screen != null && screen!!.helper().arEditor != null }
        val parts = screen!!.getViewModel<BodyTuneStateHolder>().allBtnType
        idleFrames { parts.value.hips == BodyTuneType.UnEnabled }
        with(parts.value) { assertTrue("$this", listOf(head, body, legLength, waist, shoulders, legWidth).none { it == BodyTuneType.UnEnabled }) }
        return activity to screen!!
    }

    private fun BodyTuneScreen.helper() = ReflectionHelpers.getField<Lazy<GarsaRioHelper>>(getViewModel<BodyTuneStateHolder>(), "garsaRioHelper\$delegate").value

    @Test
    fun eachFoundBodyPartIsSetOnItsOwnParameterAndAMissingOneShowsTheTip() {
        val (activity, screen) = open("body.png")
        val helper = { screen.helper() }
        val holder = screen.getViewModel<BodyTuneStateHolder>()
        idleFrames { helper().bodyEffectId != null }
        val effect = helper().arEditor!!.findEffect(helper().bodyEffectId!!) as BeautyBodyEffect

        // a part tapped once the row is swiped to it
        val tap = { part: BodyTuneEnum ->
            val title = RuntimeEnvironment.getApplication().getString(part.title)
            semanticsNodes(screen.requireView()).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(part.ordinal)
            idleFrames { title in shownTexts(screen.requireView()) }
            clickText(title, screen.requireView())
        }
        // shoulders are narrowed: their slider value goes to the effect negated
        for ((part, param) in listOf(Head to 4104, Body to 4103, LegLength to 4105, Waist to 4163, Shoulders to -4167, LegWidth to 4164)) {
            tap(part)
            idleFrames { holder.selectedBodyTune.value == part }
            Slider.drag(activity, 0.8f)
            val value = holder.selectedProgress.value
            assertTrue("$part $value", value > 30)
            assertEquals(Math.signum(param.toFloat()) * value / 100f, effect.track.getBeautyParmValue(Math.abs(param)))
        }
        tap(Hips)
        assertEquals(LegWidth to R.string.copy_body_tune_try_others, holder.selectedBodyTune.value to holder.showTips.value)
    }

    @Test
    fun aPhotoIsSavedToTheSaveScreen() {
        val (activity, _) = open("body.png")
        val (saved, file) = Gallery.saveToSaveScreen(activity, activity.getString(R.string.copy_draft_export))
        assertEquals(MediaType.IMAGE, saved.type)
        Gallery.assertSavedPicture("body.png", file)
    }

    @Test
    fun aVideoIsExportedToTheSaveScreen() {
        val (activity, _) = open("clip.mp4", ms = 2000)
        val (saved, file) = Gallery.saveToSaveScreen(activity, activity.getString(R.string.copy_draft_export))
        assertEquals(MediaType.VIDEO, saved.type)
        assertTrue(file.length() > 0)
    }
}
