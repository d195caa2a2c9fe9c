package com.nordadex.beautyplusvideo.business.magic.save

import android.content.pm.PackageInfo
import android.os.Environment
import android.provider.MediaStore
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.magic.background.forgetShareOfferAndSelection
import com.nordadex.beautyplusvideo.business.magic.background.generateMagicBackground
import com.nordadex.beautyplusvideo.business.magic.background.openMagicBackground
import com.nordadex.beautyplusvideo.business.magic.background.runUntil
import com.nordadex.beautyplusvideo.business.magic.background.shareToWhatsAppAndComeBack
import com.nordadex.beautyplusvideo.business.magic.background.tap
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.assertShowsWhole
import com.nordadex.beautyplusvideo.clickableHolding
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.nodeHolding
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stepUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudModules

/** The magic save screen (job 6.7) after magic background generated in the cloud stand-in: for a non-subscriber who
 * hasn't shared, Save is locked (onClickSave offers sharing first, then the paywall); a share unlocks and saves the
 * result; a retry brings new results, locked again. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagicSaveScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val standIn = CloudModules.start().apply { processingMillis = 0 }
    private val purchaseServer = PurchaseServerStandIn()

    @After
    fun tearDown() {
        System.clearProperty("bv.url.removebg.image")
        standIn.stop()
        Gallery.stop(purchaseServer)
        forgetShareOfferAndSelection()
    }

    private fun text(id: Int) = app.getString(id)

    @Test
    fun aLockedResultIsSavedOnceSharedAndARetriedOneAsksToSubscribe() {
        // WhatsApp is on the phone; saves land in the MediaStore
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        forgetShareOfferAndSelection()
        val activity = openMagicBackground(standIn, purchaseServer)
        generateMagicBackground(activity, "on the beach")
        val holder = activity.currentScreen!!.getViewModel<MagicSaveStateHolder>()
        val subscription = activity.currentScreen!!.getViewModel<SubscriptionStateHolder>()
        runUntil { holder.imageStateList.value.count { it is MagicSaveStateHolder.ImageState.SuccessState } == 4 }

        // locked: the first Save offers sharing to export
        assertFalse(text(R.string.copy_save) in shownTexts())
        runUntil { !subscription.isShareToExportDialogShowed.value }
        tap(text(R.string.copy_sub_to_save))
        runUntil { text(R.string.copy_share_to_export_button) in shownTexts() }
        tap(text(R.string.copy_share_to_export_button))
        // back from WhatsApp, the shared result is saved
        shareToWhatsAppAndComeBack(activity)
        runUntil { ShadowToast.getTextOfLatestToast() == text(R.string.copy_cover_saved_toast) }
        val saved = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles()!!.maxBy { it.lastModified() }
        val chosen = holder.imageStateList.value[0] as MagicSaveStateHolder.ImageState.SuccessState
        assertEquals(File(chosen.uri!!.path!!).length(), saved.length())

        // the retry button's label reads whole: its lines neither clipped nor ellipsised, its box within the button's
        val label = nodeHolding(text(R.string.copy_unlock_another))!!
        assertShowsWhole(label, clickableHolding(text(R.string.copy_unlock_another))!!.boundsInWindow)

        // a retry brings four new results, locked again: Save now opens the paywall
        tap(text(R.string.copy_unlock_another))
        runUntil { holder.imageStateList.value.none { it === chosen } && holder.imageStateList.value.count { it is MagicSaveStateHolder.ImageState.SuccessState } == 4 }
        // (the offer's having shown is stored by the app in a coroutine: Save reads it once stored and recomposed)
        var frames = 0
        runUntil { text(R.string.copy_sub_to_save) in shownTexts() && subscription.isShareToExportDialogShowed.value && ++frames > 2 }
        tap(text(R.string.copy_sub_to_save))
        stepUntil { activity.navController.currentDestination?.route?.startsWith("subscription_dialog") == true }
        // back from the paywall (its dialog's back), so its endless banners leave no Compose frame pending for later tests
        activity.navController.popBackStack()
        stepUntil { activity.navController.currentDestination?.route?.startsWith("subscription_dialog") != true }
    }
}
