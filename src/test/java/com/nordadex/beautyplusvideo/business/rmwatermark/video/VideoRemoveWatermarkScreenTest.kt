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
import com.nordadex.beautyplusvideo.nodeHolding
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkStateHolder.State
import com.nordadex.beautyplusvideo.business.save.SaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.clickableHolding
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.placeInWindow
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
import android.view.View
import android.view.ViewGroup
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
        online()
        // media items are equal by id (the gallery's ids start again at 1): an earlier test's pick would be kept
        GlobalContext.get().get<AlbumRepository>().mutableSelectedMedia.value = null
        Gallery.pick("clip.mp4", ms, 9, 9)
        frame(File(app.cacheDir, "clip.mp4"))
        NavControllerImpl(activity.navController).startVideoRemoveWatermarkScreen(AbstractTask.ID_GENERATOR.nextId())
        stepUntil { activity.currentScreen is VideoRemoveWatermarkScreen }
        return activity.currentScreen as VideoRemoveWatermarkScreen
    }

    /** The device on a network with internet, as the removal's upload checks. */
    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** IdleFrames' stepUntil with a 30 s bound and a failure that names the route, the subscription and the texts shown:
     * while the loading dialog animates, the looper is never idle until the cloud stand-in has answered. */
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
    fun fromHomeTheClipShowsBetweenTheTitleAndTheToolBarOverTheSwitchRowWhoseSidesAFingerTaps() {
        activity = Gallery.startAtHome(purchaseServer)
        online()
        Gallery.add("clip.mp4", 1000, 9, 9)
        marked(File(app.cacheDir, "clip.mp4"))
        Gallery.pickFromHome(activity, "f_remove_watermark")
        stepUntil { activity.currentScreen is VideoRemoveWatermarkScreen }
        val holder = (activity.currentScreen as VideoRemoveWatermarkScreen).holder
        stepUntil { holder.selectedState.value == SelectedState.Right && holder.loadingProgressState.value == State.Idle &&
            holder.garsaRioHelper.repairCompareEdit?.pipEffect != null }
        idleFrames()

        // what the window shows: the title bar, the video's view, the tool bar's play and time, the switch's two sides
        fun shown(text: String) = nodeHolding(text)!!.boundsInWindow
        val window = activity.window.decorView
        val title = maxOf(shown(app.getString(R.string.copy_remove_watermark)).bottom, shown(app.getString(R.string.ic_all_left)).bottom)
        fun holders(v: View): List<View> = if (v.javaClass.name.startsWith("androidx.compose.ui.viewinterop.")) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { holders(g.getChildAt(it)) } }.orEmpty()
        val video = holders(window).single().placeInWindow()
        val play = shown(app.getString(R.string.ic_all_play))
        val time = shown(shownTexts().first { it.matches(Regex("\\d\\d:\\d\\d/\\d\\d:\\d\\d")) })
        val (original, after) = listOf(R.string.copy_original, R.string.copy_after).map { clickableHolding(app.getString(it))!!.boundsInWindow }
        val dp = app.resources.displayMetrics.density
        // the switch: one row at the window's bottom, each side inside the window and a finger's size
        assertEquals(original.top, after.top)
        assertEquals(original.bottom, after.bottom)
        assertTrue("$original $after", original.left >= 0 && original.right <= after.left && after.right <= window.width)
        assertTrue("$original", original.height >= 48 * dp && original.height < 80 * dp && original.bottom <= window.height && original.bottom > window.height - 40 * dp)
        // the tool bar just above it, below the video; the video fills the room between the title and the tool bar
        assertTrue("$play $time $original", play.bottom <= original.top && time.bottom <= original.top && original.top - play.bottom < 40 * dp)
        assertTrue("$title $video $play", video.top >= title && video.bottom <= play.top && video.top - title < 40 * dp && play.top - video.bottom < 40 * dp)
        assertTrue("$video", video.width() == window.width && video.height() > window.height / 2)

        // a finger's tap on Original shows the clip as picked (the result's layer goes transparent), on After the result
        val compare = holder.garsaRioHelper.repairCompareEdit!!
        for ((side, state, alpha) in listOf(Triple(R.string.copy_original, SelectedState.Left, 0f), Triple(R.string.copy_after, SelectedState.Right, 1f))) {
            Gallery.Slider.tap(activity, app.getString(side))
            idleFrames { holder.selectedState.value == state }
            assertEquals(alpha, compare.pipEffect!!.model.alpha)
        }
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
