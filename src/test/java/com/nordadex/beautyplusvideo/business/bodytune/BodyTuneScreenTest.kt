package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.FragmentActivity
import app.ar.effect.BeautyBodyEffect
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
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
import com.nordadex.beautyplusvideo.garsario.BodyPartsCallback
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stepUntil
import com.renvozo.mvar.MTARDetectionParse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** Body tune (job 7.5) from the started app on a photo the test makes: each body part the detector found, chosen and
 * set by the slider, reaches its own parameter of the body effect; a part it didn't find shows the tip instead; a
 * video exported to the Save screen. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BodyTuneScreenTest {
    private val purchaseServer = PurchaseServerStandIn()

    @After
    fun stop() = Gallery.stop(purchaseServer)

    /** The started app on the body tune screen over a picked [name] ([ms] long when a video), once the engine's editor
     * exists (its body detection hasn't reported yet). */
    private fun open(name: String, ms: Long = 0): Pair<FragmentActivity, BodyTuneScreen> {
        val activity = Gallery.startApp(purchaseServer)
        Gallery.pick(name, ms)
        NavControllerImpl(activity.navController).startBodyTuneScreen("1")
        // one main task at a time until the engine's editor exists
        var screen: BodyTuneScreen? = null
        stepUntil { screen = activity.currentScreen as? BodyTuneScreen; screen != null && screen!!.helper().arEditor != null }
        return activity to screen!!
    }

    private fun BodyTuneScreen.helper() = ReflectionHelpers.getField<Lazy<GarsaRioHelper>>(getViewModel<BodyTuneStateHolder>(), "garsaRioHelper\$delegate").value

    @Test
    fun eachFoundBodyPartIsSetOnItsOwnParameterAndAMissingOneShowsTheTip() {
        val (activity, screen) = open("body.png")
        val helper = { screen.helper() }
        val holder = screen.getViewModel<BodyTuneStateHolder>()
        // the detection ends having found a body without hips (the stand-in's parse finds nothing unless given)
        helper().arEditor!!.apply {
            detectionParse = MTARDetectionParse.create("body").also { ReflectionHelpers.setField(it, "parseResults", 1 or 8 or 32 or 64 or 128) }
            detectionCallback = BodyPartsCallback(this, helper())
        }
        helper().bodyDetector!!.listener.onStage(2)
        assertEquals(BodyTuneType.UnEnabled, holder.allBtnType.value.hips)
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
    fun aVideoIsExportedToTheSaveScreen() {
        val (activity, _) = open("clip.mp4", ms = 2000)
        val (saved, file) = Gallery.saveToSaveScreen(activity, activity.getString(R.string.copy_draft_export))
        assertEquals(MediaType.VIDEO, saved.type)
        assertTrue(file.length() > 0)
    }
}
