package com.nordadex.beautyplusvideo.business.rmwatermark.video

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.billing.PurchaseServerStandIn
import app.multitask.AbstractTask
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkStateHolder.State
import com.nordadex.beautyplusvideo.business.save.SaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stateHolder
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Environment
import android.os.Looper
import org.junit.Assert.assertTrue
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.cloud.CloudModules

/** Remove a watermark (job 7.7) from the started app, through the cloud stand-in, on a video the test makes. */
@RunWith(BvTestRunner::class)
class VideoRemoveWatermarkScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val purchaseServer = PurchaseServerStandIn()
    private val cloud = CloudModules.start().apply { processingMillis = 0 }
    private lateinit var activity: FragmentActivity
    private val grey = 0x606060

    @After
    fun tearDown() {
        Gallery.stop(purchaseServer)
        cloud.stop()
    }

    /**
     * A [ms] long video picked as the album picks it, its frame (the stand-in reads a clip as one frame) a grey 9x9
     * picture with a white dot at (4, 4), the mark; then the screen opened as the album's tap opens it, under a new task
     * id as Home's entry makes one.
     */
    private fun open(ms: Long, frame: (File) -> Unit = ::marked): VideoRemoveWatermarkScreen {
        activity = Gallery.startApp(purchaseServer)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        // media items are equal by id (the gallery's ids start again at 1): an earlier test's pick would be kept
        GlobalContext.get().get<AlbumRepository>().mutableSelectedMedia.value = null
        Gallery.pick("clip.mp4", ms, 9, 9)
        frame(File(app.cacheDir, "clip.mp4"))
        NavControllerImpl(activity.navController).startVideoRemoveWatermarkScreen(AbstractTask.ID_GENERATOR.nextId())
        stepUntil { activity.currentScreen is VideoRemoveWatermarkScreen }
        return activity.currentScreen as VideoRemoveWatermarkScreen
    }

    /** IdleFrames' stepUntil bounded by time, not by tasks: while the loading dialog animates, the looper is never idle,
     * and its 20,000 tasks can pass in a second or two, before the cloud stand-in has answered. */
    private fun stepUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.nanoTime() + 30_000_000_000L
        while (!done()) {
            if (System.nanoTime() > end) throw AssertionError("timed out at ${activity.navController.currentDestination?.route}, " +
                "subscriber ${runBlocking { GlobalContext.get().get<BillingRepository>().mappedTimeFlow.first() }}: ${shownTexts()}")
            if (looper.isIdle) Thread.sleep(2) else { looper.runOneTask(); Thread.yield() }
        }
    }

    /** clickText without its idle: while the loading dialog or the paywall shows, their animations never let the looper idle. */
    private fun tap(text: String) {
        var node: SemanticsNode? = semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun marked(file: File) {
        val image = BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 9) for (y in 0 until 9) image.setRGB(x, y, if (x == 4 && y == 4) 0xFFFFFF else grey)
        ImageIO.write(image, "png", file)
    }

    private val VideoRemoveWatermarkScreen.holder get() = stateHolder<VideoRemoveWatermarkStateHolder>()

    @Test
    fun theMarkIsRemovedComparedAndTheVideoExportedToTheSaveScreen() {
        val screen = open(1000)
        val holder = screen.holder
        // the pending stage's ticks are posted to the main thread: one posted before the download may land after the 100
        val progress = CopyOnWriteArrayList<Int>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { holder.doCloudProgress.collect { progress += it } }
        stepUntil { holder.selectedState.value == SelectedState.Right && holder.loadingProgressState.value == State.Idle }
        watch.cancel()
        assertTrue(100 in progress)
        assertEquals(grey, ImageIO.read(File(holder.newMediaPath)).getRGB(4, 4) and 0xFFFFFF)
        tap("Compare")
        assertEquals(SelectedState.None, holder.selectedState.value)

        tap(app.getString(R.string.copy_save))
        stepUntil { activity.currentScreen is SaveScreen }
        val save = activity.currentScreen as SaveScreen
        // the cleaned frame, in the gallery row the export wrote (its bytes land where a device's MediaStore puts them)
        val camera = File(Environment.getExternalStorageDirectory(), "DCIM/Camera")
        val saved = File(camera, File(save.stateHolder.saveData!!.saveUri.path!!).name)
        assertTrue(saved.path, saved.length() > 0)
        assertEquals(grey, ImageIO.read(saved).getRGB(4, 4) and 0xFFFFFF)
    }

    @Test
    fun theTrimSheetsHintAndFreeTrialOpenThePaywallForANonSubscriber() {
        open(90_000)
        stepUntil { app.getString(R.string.copy_sub_to_unlock_time_limit) in shownTexts() }
        tap(app.getString(R.string.copy_free_trial))
        stepUntil { activity.navController.currentDestination?.route?.startsWith(SubscriptionDialog.route) == true }
    }

    @Test
    fun overAMinuteATrimOfMoreThanAMinuteMeetsThePaywallAndAShorterOneIsTrimmed() {
        val screen = open(90_000)
        val holder = screen.holder
        val confirm = app.getString(R.string.ic_ig_edit_confirm)
        stepUntil { confirm in shownTexts() }

        holder.moveTrimRange(0, 75_000)
        tap(confirm)
        stepUntil { activity.navController.currentDestination?.route?.startsWith(SubscriptionDialog.route) == true }
        assertFalse(holder.isVideoTrimming.value)
        activity.navController.popBackStack()
        stepUntil { activity.currentScreen is VideoRemoveWatermarkScreen && activity.navController.currentDestination?.route?.startsWith(SubscriptionDialog.route) == false }

        // a minute or less is trimmed, and its clip goes on to the removal. The engine's save ends later (a device's
        // save takes its time), so the trim's caller, back on its own thread, keeps the clip's path before the end
        holder.moveTrimRange(0, 30_000)
        tap(confirm)
        stepUntil { holder.garsaRioHelper.isSaving() }
        repeat(2000) { if (holder.clipFilePath == null) Thread.sleep(5) }
        stepUntil { !holder.isVideoTrimShowing.value && holder.selectedState.value == SelectedState.Right && holder.loadingProgressState.value == State.Idle }
        assertFalse(holder.isVideoTrimming.value)
        assertEquals(grey, ImageIO.read(File(holder.newMediaPath)).getRGB(4, 4) and 0xFFFFFF)
    }

    @Test
    fun aRequestTheServiceFailsEndsWithTheFailedMessage() {
        // not a frame the service can read: its job fails, and the poll says so
        val holder = open(1000) { it.writeBytes(ByteArray(32) { i -> i.toByte() }) }.holder
        stepUntil { app.getString(R.string.copy_remove_watermark_failed) in shownTexts() }
        assertEquals(State.Failure, holder.loadingProgressState.value)
        // its cancel ends the run and leaves the screen
        tap(app.getString(R.string.copy_cancel))
        stepUntil { activity.currentScreen !is VideoRemoveWatermarkScreen }
    }
}
