package com.nordadex.beautyplusvideo.business.facetune

import app.ar.effect.BeautyFaceEffect
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.Gallery.Slider
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Face reshape (job 7.4) from the started app on a photo the test makes: an area's tab shows its parts, its slider sets the part's effect. */
@RunWith(BvTestRunner::class)
class FaceTuneScreenTest {
    private val purchaseServer = PurchaseServerStandIn()

    @After
    fun stop() = Gallery.stop(purchaseServer)

    @Test
    fun theEyesSliderSetsTheEyeSizeEffect() {
        val activity = Gallery.startApp(purchaseServer)
        Gallery.pick("face.png")
        NavControllerImpl(activity.navController).startFaceTuneScreen("task-1")
        idleUntil { activity.currentScreen is FaceTuneScreen }
        val holder = activity.currentScreen!!.getViewModel<FaceTuneStateHolder>()
        // the holder keeps its engine helper to itself
        val engine = FaceTuneStateHolder::class.java.getDeclaredMethod("getGarsaRioHelper").apply { isAccessible = true }.invoke(holder) as GarsaRioHelper
        idleFrames { engine.facialEffectId != null }

        clickText(activity.getString(R.string.copy_eyes))
        idleFrames { activity.getString(R.string.copy_slim) !in shownTexts() }
        assertTrue(activity.getString(R.string.copy_size) in shownTexts())
        Slider.drag(activity, 0.75f)

        // eye size runs -100..100 from the bar's middle (the face's slim 0..100 would read about 78 here)
        val v = holder.effectProgress.value
        assertTrue("$v", v in 40..65)
        val effect = engine.arEditor!!.findEffect(engine.facialEffectId!!) as BeautyFaceEffect
        assertEquals((v + 100) / 200f, effect.track.getBeautyParmValue(FacialEffectPart.EYES_SIZE.beautyParam))
    }
}
