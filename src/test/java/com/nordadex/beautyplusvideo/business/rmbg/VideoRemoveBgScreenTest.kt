package com.nordadex.beautyplusvideo.business.rmbg

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModelProvider
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageScreen
import com.nordadex.beautyplusvideo.business.magic.background.forgetShareOfferAndSelection
import com.nordadex.beautyplusvideo.business.magic.background.runUntil
import com.nordadex.beautyplusvideo.business.magic.background.tap
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.shownTexts
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.cloud.CloudModules

/** Auto video cutout (jobs 6.1, 6.3) from the started app: Home's Video cutout, the video picked in the album, uploaded
 * and cut out in the cloud stand-in, its progress run to the result page, where Confirm asks a non-subscriber who hasn't
 * shared to share first. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoRemoveBgScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val purchaseServer = PurchaseServerStandIn()
    private val standIn = CloudModules.start().apply { processingMillis = 0 }

    @After
    fun stop() {
        standIn.stop()
        Gallery.stop(purchaseServer)
        forgetShareOfferAndSelection()
    }

    @Test
    fun aVideoPickedFromHomesVideoCutoutReachesItsResultAndConfirmAsksToShareFirst() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        val activity = Gallery.startAtHome(purchaseServer)
        // the clip in the gallery, picked by nobody yet
        Gallery.add("clip.mp4", ms = 1000)
        forgetShareOfferAndSelection()

        // Home's Video cutout opens the album on videos; the clip tapped there goes to the background removal.
        Gallery.pickFromHome(activity, "f_video_cutout")
        runUntil { activity.currentScreen is RemoveBgScreen }
        assertEquals(CutoutImageScreen.route, activity.navController.currentBackStackEntry!!.arguments!!.getString("target_screen_route"))
        val holder = ViewModelProvider(activity.currentScreen!!)[RemoveBgStateHolder::class.java]
        val subscription = ViewModelProvider(activity.currentScreen!!)[SubscriptionStateHolder::class.java]

        // the cloud's result written to a file, the progress at 100 and the result page shown
        runUntil { holder.pageIndexFlow.value == 1 }
        assertEquals(100, holder.removeBgProgress.value)
        assertTrue(File(holder.afterProcessVideoPath.value!!).length() > 0)
        runUntil { app.getString(R.string.copy_confirm) in shownTexts() && !subscription.isShareToExportDialogShowed.value }
        tap(app.getString(R.string.copy_confirm))
        runUntil { app.getString(R.string.copy_share_to_export_button) in shownTexts() }
    }
}
