/*
 * Drives VideoEnhanceScreen end to end under Robolectric. Each test starts the app from its
 * launcher, serves a generated photo or clip through the MediaRows content provider and the
 * album's selection, opens the screen through the navController and lets the cloud module process
 * the media. Setup runs in a fixed order: register media, set the enhance type and processing
 * time, optionally subscribe, call openEnhance, then call comparedWidth to wait for the result.
 * tearDown resets every process-wide value these steps touch, so the next test starts
 * unsubscribed, with no pick, no offer flag and no review counts.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.review.GoogleReviewDialog
import com.nordadex.beautyplusvideo.business.review.GoogleReviewStateHolder
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog
import com.nordadex.beautyplusvideo.data.datasource.preferences.GoogleReviewPreferenceKeys
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.navController
import android.provider.MediaStore
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.album.MediaRows
import com.nordadex.beautyplusvideo.business.album.goOnline
import com.nordadex.beautyplusvideo.business.album.greyFrame
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.data.datasource.preferences.enhanceDataStore
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.windowViews
import org.robolectric.shadows.ShadowToast
import com.nordadex.beautyplusvideo.stepUntil
import androidx.datastore.preferences.core.intPreferencesKey
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import standin.cloud.CloudModules
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import kotlinx.coroutines.runBlocking
import org.junit.After
import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The enhance screen opened from the started app as the album opens it, on a video the test makes. */
@RunWith(BvTestRunner::class)
class VideoEnhanceScreenTest {
    /**
     * Started while the instance is built, so its URL is in place before any launch.
     * Gallery.stop(server) in tearDown stops it.
     */
    private val server = PurchaseServerStandIn().also { it.start(); System.setProperty("bv.url.purchase", it.baseUrl()) }
    /**
     * Each test gets its own cloud module. tearDown stops it first, before the shared values are
     * reset.
     */
    private val cloud = CloudModules.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        cloud.stop()
        // the pick, the mode and the day's free use are process-wide: they go with the test
        GlobalContext.get().get<AlbumRepository>().mutableSelectedMedia.value = null
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.HD
        // Removing the UltraHD trial counter lets the next test's free use be counted from the
        // start again.
        runBlocking { app.enhanceDataStore.edit { it.remove(intPreferencesKey("remaining_trial_chance_UltraHD")) } }
        MediaRows.images = emptyList()
        // the share offer is made once: the flag it stores goes with the test
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) } }
        Gallery.stop(server) // the purchase server and its setting, and the rows Gallery made
        MediaRows.videos = emptyList()
        // An expiry time of 0 undoes subscribe(), so the next test starts as a non-subscriber.
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.setSubExpireTimeMs(0L) }
        // Clears showShareTimes and any other review counts, so a review asked for in one test is
        // not due in the next.
        runBlocking { reviews.edit { it.clear() } }
        GlobalContext.get().get<EditingRepository>().saveData = null
    }

    /**
     * A getter, so the data store is looked up in the current Koin graph on each use.
     */
    private val reviews get() = GlobalContext.get().get<GoogleReviewStateHolder>().repository.preferences.dataStore

    /** The app started from its launcher (or [activity], already started), then the album's hand-off of row [id]
     * (null: the one picked already). */
    private fun openEnhance(id: Long?, type: MediaType, activity: FragmentActivity? = null): VideoEnhanceScreen {
        // Reuses a given activity, which keeps the same app run for a second enhance. Otherwise it
        // launches one and waits for its NavNode start screen.
        val app = activity ?: launchFromLauncherIntent().also { a -> idleFrames { a.currentScreen is NavNode } }
        // A null id skips selectMedia, so the media picked earlier, for example by Gallery.pick,
        // is the one enhanced.
        id?.let { runBlocking { GlobalContext.get().get<AlbumRepository>().selectMedia(it, type) } }
        (app.currentScreen as NavNode).navController.startVideoEnhanceScreen("task-$id", null)
        // stepUntil rather than idleFrames: the screen's loading work may keep the looper from
        // idling before its view exists.
        stepUntil { (app.currentScreen as? VideoEnhanceScreen)?.view != null }
        return app.currentScreen as VideoEnhanceScreen
    }

    /** Waits for the compare view (Original / After) and returns the width of its After side's picture. */
    private fun comparedWidth(screen: VideoEnhanceScreen): Int {
        // Both the label and the After clip must be present: the label alone can show before the
        // compare edit has its pipEffect.
        idleFrames { app.getString(R.string.copy_original_after) in shownTexts() && screen.stateHolder.garsaRioHelper.repairCompareEdit?.pipEffect != null }
        // The width is read from the After clip's file on disk, so it measures the cloud's actual
        // output.
        return ImageIO.read(File(screen.stateHolder.garsaRioHelper.repairCompareEdit!!.pipEffect!!.getClip2().path)).width
    }

    /** A "video" of [ms] (the stand-ins read a clip as one grey frame), listed as video row [id]. */
    private fun video(id: Long, ms: Long): File {
        goOnline()
        val clip = greyFrame(File(app.cacheDir, "clip$id.mp4"))
        // Duration, width and height are registered for the clip's path. A width of 9 means a
        // doubled result is 18 pixels wide.
        mapOf(MediaMetadataRetriever.METADATA_KEY_DURATION to "$ms", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "9",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "9").forEach { (key, value) ->
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), key, value)
        }
        // Replaces any earlier video rows, so the album sees only this clip.
        MediaRows.videos = listOf(MediaRows.Row(id, clip.path, ms))
        // Registers MediaRows under the MediaStore authority, so the app's media queries read
        // these rows.
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        // Zero processing time makes the cloud finish at once, so waits end on the result and not
        // on a timer.
        cloud.processingMillis = 0
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.UltraHD
        return clip
    }

    /** Taps the clickable node holding [text] without idling: the paywall's banners never let the looper idle. */
    private fun tap(text: String, root: View? = null) = semanticsNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .let { generateSequence(it) { n -> n.parent }.first { n -> SemanticsActions.OnClick in n.config } }.config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * Compares only the route's prefix, because the subscription route carries arguments after it.
     */
    private fun paywallShows(screen: VideoEnhanceScreen) = screen.requireActivity().navController.currentDestination?.route?.startsWith(SubscriptionDialog.route) == true

    /**
     * 86_400_000 ms is one day (24 × 60 × 60 × 1000), so the subscription stays active for the
     * whole test.
     */
    private fun subscribe() = runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.setSubExpireTimeMs(System.currentTimeMillis() + 86_400_000L) }

    @Test
    fun aVideoOverAMinuteIsTrimmedToAMinuteThenEnhancedAndCompared() {
        // 90_000 ms is 90 s, over the one-minute limit, so the trim sheet opens before any
        // enhancing.
        video(30L, 90_000L)
        val screen = openEnhance(30L, MediaType.VIDEO)
        idleFrames { screen.stateHolder.isVideoTrimShowing.value }

        // a minute or less needs no subscription: the trimmed clip is saved, then enhanced
        clickText(app.getString(R.string.ic_ig_edit_confirm), screen.requireView())
        // 18 is twice the 9-pixel width registered for the clip, so the trimmed video went through
        // the cloud and came back doubled.
        assertEquals(18, comparedWidth(screen))
        assertEquals(false, screen.stateHolder.isVideoTrimShowing.value)
        // The trimmed clip saved before enhancing must exist at the path the holder records.
        assertTrue(File(screen.stateHolder.clipFilePath!!).exists())
        assertEquals(false, screen.subscriptionStateHolder.shareToExportDialogVisible.value)
    }

    @Test
    fun theMainPlayersPlayAndSeekBarMoveThePlayer() {
        // 10 s needs no trim, so the screen goes straight to enhancing.
        video(33L, 10_000L)
        val screen = openEnhance(33L, MediaType.VIDEO)
        comparedWidth(screen) // enhanced: the tool bar is the player's again
        Gallery.playThenPause(screen.requireActivity())
        idleFrames { semanticsNodes(screen.requireView()).any { SemanticsActions.SetProgress in it.config } }
        // the seek bar dragged by a finger from a quarter to its middle
        val bar = semanticsNodes(screen.requireView()).first { SemanticsActions.SetProgress in it.config }.boundsInWindow
        val t = SystemClock.uptimeMillis()
        // Five events 20 ms apart: down at 25% of the bar, moves to 30% and 40%, then two at 50%
        // with the last one lifting. Each is followed by idleFrames, so the slider sees a real
        // drag.
        listOf(0.25f, 0.3f, 0.4f, 0.5f, 0.5f).forEachIndexed { i, f ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 4) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            MotionEvent.obtain(t, t + i * 20L, action, bar.left + bar.width * f, bar.center.y, 0).also { screen.requireActivity().window.decorView.dispatchTouchEvent(it); it.recycle() }
            idleFrames()
        }
        val duration = screen.stateHolder.videoDuration.value
        assertTrue(duration > 0)
        // For a 10_000 ms duration the range is 4_000..6_000, around the 50% release point. The
        // failure message prints the actual position.
        assertTrue("${screen.stateHolder.videoCurrPos.value}", screen.stateHolder.videoCurrPos.value in duration * 4 / 10..duration * 6 / 10)
        // The holder's position must match the player's own, so the drag seeked the player and did
        // not only move the bar.
        assertEquals(screen.stateHolder.videoCurrPos.value, screen.stateHolder.garsaRioHelper.player!!.getCurrentPosition2())
    }

    @Test
    fun aSubscribersSecondEnhanceInOneRunIsComparedToo() {
        goOnline()
        MediaRows.images = listOf(MediaRows.Row(31L, greyFrame(File(app.cacheDir, "photo.png")).path), MediaRows.Row(32L, greyFrame(File(app.cacheDir, "photo2.png")).path))
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.UltraHD
        cloud.processingMillis = 0
        // Subscribed, so neither enhance meets the paywall and both reach the compare view.
        subscribe()
        val first = openEnhance(31L, MediaType.IMAGE)
        val activity = first.requireActivity()
        assertEquals(18, comparedWidth(first))
        // back asks about the unsaved edits: continuing closes the question, quitting leaves
        activity.onBackPressedDispatcher.onBackPressed()
        idleFrames { app.getString(R.string.copy_quit_edit) in shownTexts() }
        clickText(app.getString(R.string.copy_continue_edit))
        idleFrames { app.getString(R.string.copy_quit_edit) !in shownTexts() }
        assertTrue(first.isResumed)
        activity.onBackPressedDispatcher.onBackPressed()
        idleFrames { app.getString(R.string.copy_quit_edit) in shownTexts() }
        clickText(app.getString(R.string.copy_quit_edit))
        // The enhance screen is gone only when another NavNode screen is current.
        idleFrames { activity.currentScreen.let { it is NavNode && it !is VideoEnhanceScreen } }

        // Passing the same activity keeps the second enhance in the same app run as the first.
        val second = openEnhance(32L, MediaType.IMAGE, activity)
        assertEquals(18, comparedWidth(second))
    }

    @Test
    fun aSubscribersSaveOpensTheSaveScreenAndADueReviewIsAskedForOnTheWayBack() {
        goOnline()
        // A 9 × 9 pick, so the doubled result checked below is 18 pixels wide.
        Gallery.pick("photo.png", width = 9, height = 9)
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.UltraHD
        cloud.processingMillis = 0
        subscribe()
        runBlocking { reviews.edit { it[GoogleReviewPreferenceKeys.showShareTimes] = 2 } } // the next trip back is the third
        // Null id: the screen enhances the photo Gallery.pick already selected.
        val screen = openEnhance(null, MediaType.IMAGE)
        comparedWidth(screen)

        val (saved, file) = Gallery.saveToSaveScreen(screen.requireActivity(), app.getString(R.string.copy_save))
        // The saved image keeps the enhanced 18-pixel width, and its file is not empty.
        assertEquals(18, saved.width)
        assertTrue(file.length() > 0)
        screen.requireActivity().onBackPressedDispatcher.onBackPressed()
        idleFrames { screen.requireActivity().currentScreen is GoogleReviewDialog }
    }

    @Test
    fun aNonSubscriberWhoHasSeenTheShareOfferMeetsThePaywallOnSave() {
        goOnline()
        MediaRows.images = listOf(MediaRows.Row(34L, greyFrame(File(app.cacheDir, "photo.png")).path))
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.UltraHD
        cloud.processingMillis = 0
        // Marks the share offer as already made, so Save skips it and goes to the paywall.
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it[BillingPreferences2.shareToExportDialogShowed] = true } }
        val screen = openEnhance(34L, MediaType.IMAGE)
        comparedWidth(screen)
        // Waits until the holder has read the stored flag; otherwise Save could still show the
        // offer.
        idleFrames { screen.subscriptionStateHolder.isShareToExportDialogShowed.value }

        // the paywall's banners never let the looper idle: tapped, then stepped
        tap(app.getString(R.string.copy_save), screen.requireView())
        stepUntil { screen.requireActivity().navController.currentDestination?.route?.startsWith(SubscriptionDialog.route) == true }
        // The offer stays hidden, and a null saveData shows nothing was handed to saving.
        assertEquals(false, screen.subscriptionStateHolder.shareToExportDialogVisible.value)
        assertEquals(null, GlobalContext.get().get<EditingRepository>().saveData)
    }

    /** Photo [id] enhanced on the screen opened from the launcher start, for a non-subscriber not yet offered the share. */
    private fun enhancedPhoto(id: Long): VideoEnhanceScreen {
        goOnline()
        MediaRows.images = listOf(MediaRows.Row(id, greyFrame(File(app.cacheDir, "photo.png")).path))
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.UltraHD
        cloud.processingMillis = 0
        // Removes the offer flag, so the first Save shows the share offer.
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) } }
        return openEnhance(id, MediaType.IMAGE).also { comparedWidth(it) }
    }

    @Test
    fun aNonSubscribersNoThanksOnlyClosesTheShareOfferAndTheNextSaveOpensThePaywall() {
        val screen = enhancedPhoto(38L)
        val activity = screen.requireActivity()
        val (save, noThanks) = app.getString(R.string.copy_save) to app.getString(R.string.copy_no_thanks)
        Gallery.Slider.tap(activity, save)
        idleFrames { noThanks in shownTexts() }
        // (the paywall's banners never let the looper idle: taps that could open it are stepped)
        Gallery.Slider.tap(activity, noThanks, idle = false)
        stepUntil { noThanks !in shownTexts() }
        assertEquals(false, paywallShows(screen))
        // Only the activity's own window remains, so the offer left no dialog window open.
        assertEquals(listOf(activity.window.decorView), windowViews())
        // the offer is made once: Save now opens the paywall
        Gallery.Slider.tap(activity, save, idle = false)
        // The second Save goes to the paywall, because the offer has now been made once.
        stepUntil { paywallShows(screen) }
    }

    @Test
    fun theRecommendSheetStaysOpenAfterAFailedShareAndItsCancelOnlyClosesIt() {
        val screen = enhancedPhoto(39L)
        val activity = screen.requireActivity()
        val (share, instagram) = app.getString(R.string.copy_share_to_export_button) to app.getString(R.string.copy_instagram)
        Gallery.Slider.tap(activity, app.getString(R.string.copy_save))
        idleFrames { share in shownTexts() }
        Gallery.Slider.tap(activity, share)
        idleFrames { instagram in shownTexts() }
        // Instagram is not installed: its message is toasted and the sheet stays for another platform
        Gallery.Slider.tap(activity, instagram)
        // The toast text must be the app's own message for a missing Instagram.
        idleFrames { ShadowToast.getTextOfLatestToast() == app.getString(R.string.copy_no_ig) }
        // One more idle pass, so a sheet closing late would already be gone before the check
        // below.
        idleFrames()
        assertTrue(instagram in shownTexts())
        Gallery.Slider.tap(activity, app.getString(R.string.caption_confirm_cancel))
        idleFrames { instagram !in shownTexts() }
        assertEquals(false, paywallShows(screen))
        // Cancel opens no paywall and leaves no extra window, only the activity's own.
        assertEquals(listOf(activity.window.decorView), windowViews())
    }

    @Test
    fun cancellingTheAiRepairDetectionLeavesTheScreen() {
        goOnline()
        MediaRows.images = listOf(MediaRows.Row(35L, greyFrame(File(app.cacheDir, "photo.png")).path))
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.AI_REPAIR
        cloud.processingMillis = 5_000 // the AI colour detection is still running when Cancel is tapped
        val screen = openEnhance(35L, MediaType.IMAGE)
        val activity = screen.requireActivity()
        // Stepped, because the detection's loading dialog may keep the looper from idling.
        stepUntil { app.getString(R.string.copy_ai_repair_loading) in shownTexts() }
        // No root: the Cancel button sits in the loading dialog, outside the screen's view.
        tap(app.getString(R.string.copy_cancel))
        stepUntil { activity.currentScreen.let { it is NavNode && it !is VideoEnhanceScreen } }
        // Leaving the screen must also end detection, not only close the dialog.
        assertEquals(false, screen.aiRepairStateHolder.isDetecting.value)
    }

    @Test
    fun aPhotoIsEnhancedThroughTheCloudWithItsProgressShownAndComparedWithTheOriginal() {
        goOnline()
        MediaRows.images = listOf(MediaRows.Row(31L, greyFrame(File(app.cacheDir, "photo.png")).path))
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.UltraHD // HD's blend is native
        // 1500 ms of processing keeps the loading dialog up long enough for a percentage to
        // appear.
        cloud.processingMillis = 1500
        val activity = launchFromLauncherIntent()
        idleFrames { activity.currentScreen is NavNode }
        runBlocking { GlobalContext.get().get<AlbumRepository>().selectMedia(31L, MediaType.IMAGE) }
        (activity.currentScreen as NavNode).navController.startVideoEnhanceScreen("task-31", null)

        // a photo goes to the cloud as the screen opens; the loading dialog counts the service's progress
        // (its loading animation never lets the main looper idle: one task at a time)
        stepUntil { shownTexts().any { it.matches(Regex("\\d+%")) } }
        val screen = activity.currentScreen as VideoEnhanceScreen
        // the compare view (set up once the result's size is read): its After side shows the cloud's result, the
        // photo at twice its size
        idleFrames { app.getString(R.string.copy_original_after) in shownTexts() && screen.stateHolder.garsaRioHelper.repairCompareEdit?.pipEffect != null }
        // Once enhanced, the After side is selected first.
        assertEquals(SelectedState.Right, screen.stateHolder.selectedState.value)
        val compare = screen.stateHolder.garsaRioHelper.repairCompareEdit!!
        assertEquals(18, ImageIO.read(File(compare.pipEffect!!.getClip2().path)).width)
        // The result layer starts fully opaque while After is selected.
        assertEquals(1f, compare.pipEffect!!.model.alpha)
        // Original shows the photo alone: the result's layer goes transparent
        clickText(app.getString(R.string.copy_original), screen.requireView())
        idleFrames { screen.stateHolder.selectedState.value == SelectedState.Left }
        // Original sets the result layer's alpha to 0, and the same compare edit is reused, not
        // rebuilt.
        assertEquals(0f, compare.pipEffect!!.model.alpha)
    }

    @Test
    fun aNonSubscribersTrimOverAMinuteMeetsThePaywallOnConfirm() {
        video(36L, 90_000L)
        val screen = openEnhance(36L, MediaType.VIDEO)
        // Waits for the trim sheet with its 60s label, the handle's starting point.
        idleFrames { screen.stateHolder.isVideoTrimShowing.value && "60s" in shownTexts() }
        // the right handle (19 dp wide, at the first minute's end) dragged by a finger past the track's end (less the touch slop)
        val slider = semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "60s" } }
            .let { generateSequence(it) { n -> n.parent }.first { n -> SemanticsProperties.Focused in n.config } }.boundsInWindow
        // The handle's width converted from dp to pixels with the display density.
        val bar = 19 * app.resources.displayMetrics.density
        // 60 s of a 90 s clip is 2/3 of the track. The track is the slider's width minus one
        // handle at each end, and half a handle is added to reach the handle's centre.
        val from = slider.left + bar + (slider.width - 2 * bar) * 2 / 3 + bar / 2
        // Five points evenly spaced from the handle's centre to one handle width past the slider's
        // right edge.
        val xs = (0..4).map { from + (slider.right + bar - from) * it / 4 }
        val t = SystemClock.uptimeMillis()
        xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 4) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            MotionEvent.obtain(t, t + i * 20L, action, x, slider.center.y, 0).also { screen.requireActivity().window.decorView.dispatchTouchEvent(it); it.recycle() }
            idleFrames()
        }
        // Waits for a seconds label above 60, parsed by dropping its trailing "s", which shows the
        // selection now runs past a minute.
        idleFrames { shownTexts().any { it.matches(Regex("\\d+s")) && it.dropLast(1).toInt() > 60 } }
        tap(app.getString(R.string.ic_all_play)) // played, then confirmed
        idleFrames { screen.stateHolder.isMediaPlaying() }
        tap(app.getString(R.string.ic_ig_edit_confirm))
        // Confirming a trim over a minute opens the paywall for a non-subscriber.
        stepUntil { paywallShows(screen) }
        assertEquals(false, screen.stateHolder.isMediaPlaying())
        // Playback has stopped, and the trim sheet stays open behind the paywall.
        assertEquals(true, screen.stateHolder.isVideoTrimShowing.value)
    }

    @Test
    fun theTrimSheetsFreeTrialOpensThePaywallWithTheHintsSource() {
        // A 90 s clip, so the trim sheet opens with its free trial hint.
        video(37L, 90_000L)
        val screen = openEnhance(37L, MediaType.VIDEO)
        idleFrames { app.getString(R.string.copy_free_trial) in shownTexts() }
        tap(app.getString(R.string.copy_free_trial))
        stepUntil { paywallShows(screen) }
        val args = screen.requireActivity().navController.currentBackStackEntry!!.arguments!!
        // The hint tag is the enhance type's analytics name with "_hint" appended.
        assertEquals(screen.stateHolder.enhanceType.analyticsSource.analyticsName + "_hint", args.getString("arg_hint_tag"))
        // Compared as strings, because the argument is read as an untyped bundle value.
        assertEquals(screen.stateHolder.enhanceType.analyticsSource.toString(), args.get("arg_analytics_source").toString())
        // Opening the paywall from the hint also leaves the player paused.
        assertEquals(false, screen.stateHolder.isMediaPlaying())
    }
}
