/*
 * Launches the app from its launcher intent with PurchaseServerStandIn and CloudModules running,
 * then drives MultiTaskScreen over tasks queued through MultiTaskRepository.addMedias. The first
 * test saves a finished task and cancels a running one through its popup. The second makes a job
 * fail on unreadable bytes, restores the file and retries it. The third closes the seven-day
 * delete tip and checks the stored flag. Each step polls with idleFrames until tasksFlow or the
 * shown texts reach the expected state. tearDown puts the shared enhance type and tip flag back,
 * then stops both servers.
 */
package com.nordadex.beautyplusvideo.business.task

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskState
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import com.nordadex.beautyplusvideo.shownTexts
import org.junit.After
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudModules
import java.io.File

/** The task list opened from the started app on the queue the album's batch add fills, through the cloud stand-in. */
@RunWith(BvTestRunner::class)
class MultiTaskScreenTest {
    /**
     * The server is started while the instance is built, and its URL is placed in the
     * bv.url.purchase system property before any launch reads it. tearDown clears the property and
     * stops the server.
     */
    private val purchase = PurchaseServerStandIn().also { it.start(); System.setProperty("bv.url.purchase", it.baseUrl()) }
    private val cloud = CloudModules.start()
    private val app = RuntimeEnvironment.getApplication()
    private val settings get() = GlobalContext.get().get<EnhanceSettingRepository>()

    @After
    fun tearDown() {
        // Reset because two tests switch the repository from GlobalContext to UltraHD.
        settings.enhanceType = EnhanceType.HD
        // the tip's closing is stored process-wide: it goes with the test
        runBlocking { GlobalContext.get().get<MultiTaskRepository>().preferences.setBoolean("need_show_7_day_delete_tips", true) }
        System.clearProperty("bv.url.purchase")
        purchase.stop()
        cloud.stop()
    }

    /**
     * Writes a real 8x6 PNG to the cache dir and wraps it as an image item sized to match the
     * bitmap. The same id always rewrites the same file, which is how the retry test restores a
     * broken picture.
     */
    private fun photo(id: Long): MediaItem.Image {
        val file = File(app.cacheDir, "task$id.png")
        file.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return MediaItem.Image(id, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, file.length(), 8, 6)
    }

    @Test
    fun aFinishedTaskIsSavedToTheGalleryAndARunningOneIsCancelled() {
        val activity = launchFromLauncherIntent()
        idleFrames { activity.currentScreen is NavNode }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        settings.enhanceType = EnhanceType.UltraHD
        val tasks = GlobalContext.get().get<MultiTaskRepository>()
        // Null means the task is no longer in the list, as after a cancel.
        fun state(id: String) = tasks.tasksFlow.value.firstOrNull { it.taskId == id }?.state

        // With no processing delay, t1 can reach SUCCESS. The later 60 s delay keeps t2 in
        // PROGRESSING long enough to cancel it.
        cloud.processingMillis = 0
        tasks.addMedias(listOf(photo(1)), MultiTaskType.ENHANCE, listOf("t1"))
        (activity.currentScreen as NavNode).navController.startMultiTaskScreen(MultiTaskType.ENHANCE)
        idleFrames { activity.currentScreen is MultiTaskScreen && state("t1") == MultiTaskState.SUCCESS }
        cloud.processingMillis = 60_000
        tasks.addMedias(listOf(photo(2)), MultiTaskType.ENHANCE, listOf("t2"))
        idleFrames { state("t2") == MultiTaskState.PROGRESSING }
        val list = activity.currentScreen!!.requireView()

        // Waits for the save button to be composed before clicking. The toast's text is read from
        // the first child of its view, which is cast to TextView.
        idleFrames { app.getString(R.string.copy_save) in shownTexts(list) }
        clickText(app.getString(R.string.copy_save), list)
        idleFrames {
            (ShadowToast.getLatestToast()?.view as? ViewGroup)?.getChildAt(0)?.let { (it as TextView).text } ==
                app.getString(R.string.copy_cover_saved_toast)
        }

        clickText(app.getString(R.string.copy_cancel), list)
        // The cancel popup lies outside the list view, so its text is searched across the whole
        // screen and confirm is clicked without a root.
        idleFrames { app.getString(R.string.copy_tasks_cancel_popup) in shownTexts() }
        clickText(app.getString(R.string.copy_confirm))
        idleFrames { state("t2") == null }
        // Cancelling t2 must leave the finished t1 untouched.
        assertEquals(MultiTaskState.SUCCESS, state("t1"))
    }

    @Test
    fun aFailedTaskIsRetriedFromItsButton() {
        val activity = launchFromLauncherIntent()
        idleFrames { activity.currentScreen is NavNode }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val tasks = GlobalContext.get().get<MultiTaskRepository>()
        fun state() = tasks.tasksFlow.value.firstOrNull { it.taskId == "t3" }?.state
        settings.enhanceType = EnhanceType.UltraHD // HD's blend runs in the native image library
        cloud.processingMillis = 0
        // bytes the service can't read as a picture: its job fails
        val picture = photo(3)
        File(picture.path).writeBytes(ByteArray(16))
        tasks.addMedias(listOf(picture), MultiTaskType.ENHANCE, listOf("t3"))
        (activity.currentScreen as NavNode).navController.startMultiTaskScreen(MultiTaskType.ENHANCE)
        idleFrames { activity.currentScreen is MultiTaskScreen && state() == MultiTaskState.FAILED }
        val list = activity.currentScreen!!.requireView()

        photo(3) // the picture made readable again
        idleFrames { app.getString(R.string.copy_retry) in shownTexts(list) }
        clickText(app.getString(R.string.copy_retry), list)
        idleFrames { state() == MultiTaskState.SUCCESS }
        // Removes t3 from the repository before the test ends.
        tasks.deleteTask("t3")
    }

    @Test
    fun theSevenDayDeleteTipStaysOverTheListUntilItIsClosed() {
        val activity = launchFromLauncherIntent()
        idleFrames { activity.currentScreen is NavNode }
        (activity.currentScreen as NavNode).navController.startMultiTaskScreen(MultiTaskType.ENHANCE)
        val tip = app.getString(R.string.copy_tasks_description)
        idleFrames { (activity.currentScreen as? MultiTaskScreen)?.view?.let { tip in shownTexts(it) } == true }
        val list = activity.currentScreen!!.requireView()

        // The tip's close control is found by its icon-font string. Closing it hides the tip and
        // stores needShowDeleteTips as false, which tearDown sets back to true.
        clickText(app.getString(R.string.ic_ig_search_delete), list)
        idleFrames { tip !in shownTexts(list) }
        assertFalse(runBlocking { GlobalContext.get().get<MultiTaskRepository>().needShowDeleteTips.first() })
    }
}
