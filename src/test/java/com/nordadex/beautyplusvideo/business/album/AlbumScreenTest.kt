package com.nordadex.beautyplusvideo.business.album

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import android.content.ContentUris
import android.content.pm.PackageInfo
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneScreen
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.business.task.MultiTaskScreen
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import com.nordadex.beautyplusvideo.navController
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.cloud.CloudModules
import android.provider.MediaStore
import android.widget.TextView
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.fragment.app.FragmentActivity
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.facetune.FaceTuneScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.datasource.preferences.enhanceDataStore
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stepUntil
import com.nordadex.beautyplusvideo.layOutComposeRoots
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.navHost
import com.nordadex.beautyplusvideo.semanticsNodes
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import org.koin.core.context.GlobalContext

/** The album opened from the started app on MediaStore rows the test adds: a pick reaches its target screen. */
@RunWith(BvTestRunner::class)
class AlbumScreenTest {
    private val server = PurchaseServerStandIn()
    private val cloud = CloudModules.start().apply { processingMillis = 0 }
    private val tasks get() = GlobalContext.get().get<MultiTaskRepository>()
    private lateinit var controller: ActivityController<FragmentActivity>
    private var queued = emptyList<String>()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    // no free uses left today (the album screen, while a count above 0 is shown, never settled in these tests)
    private val trials = listOf(intPreferencesKey("remaining_trial_chance_HD"), intPreferencesKey("remaining_trial_chance_AI_REPAIR"))

    @Before
    fun setUp() {
        // Glide is the sandbox's: an earlier test's grid loads that outlived it ran against the reset content resolver and
        // ActivityThread and failed or killed Glide's decode threads; this test's grid loads with a Glide of its own
        Glide.tearDown()
        server.start()
        System.setProperty("bv.url.purchase", server.baseUrl())
        MediaRows.images = (1L..11L).map { MediaRows.Row(it, photo("p$it").path) }
        MediaRows.videos = emptyList()
        MediaRows.images.forEach { row -> // the photos' bytes, as the face and body detectors read them
            shadowOf(app.contentResolver).registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.id)) { File(row.path).inputStream() }
        }
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        batchTips(false)
        // media items are equal by id: a pick an earlier test left under the same id would be kept
        GlobalContext.get().get<AlbumRepository>().mutableSelectedMedia.value = null
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.HD
        runBlocking { app.enhanceDataStore.edit { p -> trials.forEach { p[it] = 0 } } }
        // launchFromLauncherIntent, keeping the controller: the batch test leaves the app to share and comes back
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup()
        activity = controller.get()
        idleUntil { activity.currentScreen is NavNode }
    }

    /** The one-time batch tip, which lays a layer over the grid that takes the first tap. */
    private fun batchTips(show: Boolean) = runBlocking {
        GlobalContext.get().get<AlbumRepository>().commonDisposablePreferences.setBoolean("need_show_album_batch_tips", show)
    }

    @After
    fun tearDown() {
        batchTips(true)
        runBlocking { app.enhanceDataStore.edit { p -> trials.forEach { p.remove(it) } } }
        // the share offer is made once: the flag it stores goes with the test
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) } }
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.HD
        System.clearProperty("bv.url.purchase")
        server.stop()
        MediaRows.images = emptyList()
        MediaRows.videos = emptyList()
        // the queue outlives the test (a Koin single): what the test added goes with it
        if (queued.isNotEmpty()) {
            queued.forEach { tasks.cancelTask(it); tasks.deleteTask(it) }
            idleUntil { tasks.tasksFlow.value.none { it.taskId in queued } }
        }
        cloud.stop()
    }

    private fun photo(name: String) = File(app.cacheDir, "$name.png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A video of [ms] whose bytes are a picture that MediaStore hands out: its cell's thumbnail loads (a failed load
     * leaves the cell's loading placeholder fading for ever, and no idling of the looper ends). */
    private fun video(name: String, ms: Long) {
        MediaRows.videos = listOf(MediaRows.Row(20L, photo(name).path, ms))
        shadowOf(app.contentResolver).registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 20L)) { File(MediaRows.videos[0].path).inputStream() }
    }

    private fun openAlbum(target: ScreenRoute<*>, detect: DetectionType? = null, type: MediaType? = null): AlbumScreen {
        (activity.currentScreen as NavNode).navController.startAlbumScreen("album", target, type, detect)
        idleUntil { (activity.currentScreen as? AlbumScreen)?.albumStateHolder?.mediaItems?.value?.isNotEmpty() == true }
        return activity.currentScreen as AlbumScreen
    }

    private fun cells(album: AlbumScreen) = semanticsNodes(album.requireView()).filter { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            generateSequence(n.parent) { it.parent }.any { SemanticsProperties.CollectionInfo in it.config }
    }

    /** Waits for [done], the grid composing its cells when it is measured: the Compose roots laid out as a frame does. */
    private fun laidOut(done: () -> Boolean) {
        stepUntil { layOutComposeRoots(); done() }
    }

    /** Taps the grid's [index]th cell. */
    private fun tap(album: AlbumScreen, index: Int) {
        laidOut { cells(album).size > index }
        cells(album)[index].config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aVideoCellShowsItsDuration() {
        video("clip", 125_000)
        val album = openAlbum(VideoEnhanceScreen, type = MediaType.VIDEO)
        laidOut { "02:05" in shownTexts(album.requireView()) }
    }

    @Test
    fun theFolderListShowsEachFoldersCountAndArrow() {
        val album = openAlbum(VideoEnhanceScreen)
        clickText(app.getString(R.string.edit_icon_collapse_panel), album.requireView())
        laidOut { shownTexts(album.requireView()).containsAll(listOf("11", app.getString(R.string.ic_all_right))) }
    }

    @Test
    fun aPhotoPickedInTheGridOpensTheEnhanceScreenWithIt() {
        // AI repair takes no free use at the pick
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.AI_REPAIR
        val album = openAlbum(VideoEnhanceScreen)
        tap(album, 0)
        stepUntil { activity.currentScreen is VideoEnhanceScreen }
        val holder = (activity.currentScreen as VideoEnhanceScreen).stateHolder
        assertEquals(MediaRows.images[0].path, holder.selectedMedia.value?.path)
    }

    /** The XToast (a custom view) or plain toast shown last. */
    private fun toast() = (ShadowToast.getLatestToast()?.view as? ViewGroup)?.getChildAt(0)?.let { (it as TextView).text.toString() }
        ?: ShadowToast.getTextOfLatestToast()

    @Test
    fun aPhotoWithoutFaceOrBodyAndAnOverlongVideoAreTurnedAwayWithTheirMessage() {
        tap(openAlbum(FaceTuneScreen, DetectionType.FACE), 0)
        idleUntil { toast() == app.getString(R.string.copy_no_face) }
        tap(openAlbum(BodyTuneScreen, DetectionType.BODY), 0)
        idleUntil { toast() == app.getString(R.string.copy_body_tune_try_others) }
        // HD takes videos up to 5 minutes
        video("long", 5 * 60_000L + 1)
        tap(openAlbum(VideoEnhanceScreen, type = MediaType.VIDEO), 0)
        idleUntil { toast() == app.getString(R.string.copy_time_toast_min, "5") }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(activity.currentScreen is AlbumScreen)
        assertEquals(emptyList<Any>(), (activity.currentScreen as AlbumScreen).albumStateHolder.currentSelectedList.value)
    }

    @Test
    fun aNonSubscriberWithNoFreeUseLeftMeetsThePaywallInsteadOfTheEnhanceScreen() {
        tap(openAlbum(VideoEnhanceScreen), 0)
        stepUntil { activity.navController.currentDestination?.route?.startsWith(SubscriptionDialog.route) == true }
        assertTrue(activity.navController.previousBackStackEntry!!.destination.route!!.startsWith(AlbumScreen.route))
    }

    @Test
    fun batchAddQueuesUpToTenItemsOnceTheShareOfferIsTaken() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        val album = openAlbum(VideoEnhanceScreen)
        clickText(app.getString(R.string.copy_batch_add), album.requireView())
        for (i in 0..10) {
            tap(album, i)
            // the next tap comes once the grid shows this one's selection
            idleFrames { album.albumStateHolder.currentSelectedList.value.size == minOf(i + 1, 10) }
            idleFrames()
        }
        idleUntil { toast() == app.getString(R.string.copy_maximum_media, "10") }
        val picked = album.albumStateHolder.currentSelectedList.value
        queued = picked.map { it.first }
        assertEquals(MediaRows.images.take(10).map { it.id }, picked.map { it.second.id })

        // a non-subscriber is offered to share the app first; its share button opens the platforms, and a share
        // unlocks the add when the app comes back
        clickText(app.getString(R.string.copy_add_to_tasks_button), album.requireView())
        idleUntil { app.getString(R.string.copy_share_to_export_button) in shownTexts() }
        clickText(app.getString(R.string.copy_share_to_export_button))
        idleUntil { app.getString(SharePlatform.INS.title) in shownTexts() }
        clickText(app.getString(SharePlatform.INS.title))
        assertEquals("com.instagram.android", shadowOf(activity).nextStartedActivity.`package`)
        controller.pause().stop().restart().start().resume()

        idleUntil { activity.currentScreen is MultiTaskScreen }
        val added = tasks.tasksFlow.value.filter { it.taskId in queued }
        assertEquals(queued.toSet(), added.map { it.taskId }.toSet())
        assertTrue(added.all { it.taskType == MultiTaskType.ENHANCE })
    }
}
