package com.nordadex.beautyplusvideo.business.rmbg

import androidx.lifecycle.ViewModelProvider
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.album.AlbumScreen
import com.nordadex.beautyplusvideo.business.magic.background.forgetShareOfferAndSelection
import com.nordadex.beautyplusvideo.business.magic.background.removeBackgroundForCutout
import com.nordadex.beautyplusvideo.business.magic.background.runUntil
import com.nordadex.beautyplusvideo.business.magic.background.tap
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stepUntil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudModules

/** Background removal of a photo (job 6.1, image branch) from the started app, Home's Cutout and a photo picked in the
 * album: the progress on the screen up to 100%, then the result page, where Confirm asks a non-subscriber who hasn't
 * shared to share first. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveBgScreenTest {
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

    @Test
    fun aPhotosProgressRunsTo100AndItsResultPageAsksToShareBeforeConfirming() {
        forgetShareOfferAndSelection()
        val activity = removeBackgroundForCutout(standIn, purchaseServer)
        // at 100% the photo's reveal ends in the result page
        val subscription = ViewModelProvider(activity.currentScreen!!)[SubscriptionStateHolder::class.java]
        runUntil { app.getString(R.string.copy_continue_edit) in shownTexts() && !subscription.isShareToExportDialogShowed.value }
        assertTrue(app.getString(R.string.copy_confirm) in shownTexts())
        tap(app.getString(R.string.copy_confirm))
        runUntil { app.getString(R.string.copy_share_to_export_button) in shownTexts() }
    }

    @Test
    fun withTheServiceDownTheScreenSaysTheRemovalFailedAndGoesBack() {
        forgetShareOfferAndSelection()
        val activity = removeBackgroundForCutout(standIn, purchaseServer, serviceDown = true)
        // one task at a time: the loading page's scan animates without end while it shows
        stepUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.copy_removing_background_failed_toast3) }
        stepUntil { activity.currentScreen is AlbumScreen }
    }
}
