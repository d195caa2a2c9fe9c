package com.nordadex.beautyplusvideo.business.magic.background

import android.app.Activity
import androidx.datastore.preferences.core.intPreferencesKey
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.datasource.preferences.enhanceDataStore
import com.nordadex.beautyplusvideo.layOutComposeRoots
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import android.Manifest
import android.content.ContentUris
import android.provider.MediaStore
import android.view.ViewGroup
import com.nordadex.beautyplusvideo.business.album.AlbumScreen
import com.nordadex.beautyplusvideo.business.album.MediaRows
import com.nordadex.pixcontainer.PECanvasContainer
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import android.view.View
import android.view.MotionEvent
import android.os.SystemClock
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.graphics.BitmapFactory
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.fragment.app.FragmentActivity
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import androidx.lifecycle.ViewModelProvider
import com.nordadex.beautyplusvideo.business.magic.save.MagicSaveScreen
import com.nordadex.beautyplusvideo.business.magic.save.MagicSaveStateHolder
import com.nordadex.beautyplusvideo.business.rmbg.RemoveBgScreen
import com.nordadex.beautyplusvideo.business.rmbg.RemoveBgStateHolder
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.windowViews
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

/** Clicks the node holding [text] as clickText does, without idling the looper to its end (an endless animation,
 * the paywall's banners or a screen left from an earlier test, would keep it from returning); [runUntil] follows. */
internal fun tap(text: String) {
    var node = semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
    node.config[SemanticsActions.OnClick].action!!()
}

/** Runs the main looper with its clock (the screens' animations) until [done]. Each frame lays out the Compose roots
 * as a device's draw pass does: Robolectric draws no invalidated view, and Compose lays out a change that can't
 * resize its root only when it draws (a photo's reveal on the background removal page waits on such a layout). */
internal fun runUntil(done: () -> Boolean) {
    repeat(2000) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        layOutComposeRoots()
        if (done()) return
        Thread.sleep(5)
    }
    throw AssertionError("timed out: " + shownTexts())
}

/** Puts back the process-wide state these screens' tests rely on or change: the stored "share-to-export offered"
 * flag (set once the dialog shows; an earlier test of the sandbox may have set it, and then a non-subscriber's export
 * goes straight to the paywall), the album's selection (a Koin single) and magic background's stored "guide shown". */
internal fun forgetShareOfferAndSelection() {
    runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) } }
    GlobalContext.get().get<AlbumRepository>().mutableSelectedMedia.value = null
    runBlocking { guideShown.setSharedPreferences("need_show_prompt", true) }
}

/** The share offer's WhatsApp row tapped, and the activity back from sharing: paused and resumed as ActivityController
 * does it, so the screen's own onResume runs. */
internal fun shareToWhatsAppAndComeBack(activity: FragmentActivity) {
    val whatsapp = activity.getString(R.string.copy_common_whatsapp)
    runUntil { whatsapp in shownTexts() }
    tap(whatsapp)
    ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performPause")
    ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, activity, "performResume",
        ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back from sharing"))
}

/** The started app's background removal (job 6.1) on the user's path: on Home, [open] leads to the album, where a
 * photo of a blue subject on grey is tapped; its background is removed in the cloud stand-in to 100% (with
 * [serviceDown], the stand-in is stopped on Home, so the removal's address is a closed port, and nothing is awaited). */
internal fun removeBackground(standIn: CloudStandIn, purchaseServer: PurchaseServerStandIn, serviceDown: Boolean = false, open: (FragmentActivity) -> Unit): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    System.setProperty("bv.url.removebg.image", standIn.baseUrl + "/v1.0/removebg")
    val cm = app.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    Gallery.add("subject.png", width = 24, height = 20) { for (x in 8..15) for (y in 0 until 20) setPixel(x, y, Color.BLUE) }

    val activity = Gallery.startAtHome(purchaseServer)
    if (serviceDown) standIn.stop()
    open(activity)
    if (serviceDown) return activity
    runUntil { activity.currentScreen is RemoveBgScreen }
    val rmbg = ViewModelProvider(activity.currentScreen!!)[RemoveBgStateHolder::class.java]
    runUntil { rmbg.removeBgProgress.value == 100 }
    return activity
}

/** Home's Cutout feature: the album's photo tapped, its background removed (the cutout screen follows). */
internal fun removeBackgroundForCutout(standIn: CloudStandIn, purchaseServer: PurchaseServerStandIn, serviceDown: Boolean = false) =
    removeBackground(standIn, purchaseServer, serviceDown) { Gallery.pickFromHome(it, "f_cutout") }

/** The started app's way into magic background (jobs 6.1, 6.4): its deep link (media_editor, type aiBackground) handed
 * to the app as Adjust hands it on, the album it opens, [removeBackground], then the magic background screen. */
internal fun openMagicBackground(standIn: CloudStandIn, purchaseServer: PurchaseServerStandIn): FragmentActivity {
    val activity = removeBackground(standIn, purchaseServer) {
        GlobalContext.get().get<AdjustRepository>().launchReceivedDeeplink(Uri.parse("bvapp://media_editor?type=aiBackground"))
        Gallery.pickInAlbum(it)
    }
    runUntil { activity.currentScreen is MagicBackgroundScreen }
    return activity
}

private val guideShown get() = GlobalContext.get().get<MagicRepository>().magicBgPreferences

/** Magic background's first-use guide paged through (Next, OK), once the screen has stored that it was shown. */
internal fun closeGuide() {
    val app = RuntimeEnvironment.getApplication()
    runUntil { app.getString(R.string.copy_next) in shownTexts() }
    tap(app.getString(R.string.copy_next))
    runUntil { app.getString(R.string.copy_ok) in shownTexts() }
    tap(app.getString(R.string.copy_ok))
    runUntil { !runBlocking { guideShown.getSharedPreferencesOrDef("need_show_prompt", true) } }
}

/** What a keyboard types into: the input connection of the view whose text field has focus (a Compose root). */
internal fun keyboard(): InputConnection {
    fun editor(v: View): View? = v.takeIf { it.onCheckIsTextEditor() }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editor(g.getChildAt(it)) } }
    var found: View? = null
    runUntil { found = windowViews().firstNotNullOfOrNull(::editor); found != null }
    return found!!.onCreateInputConnection(EditorInfo())!!
}

/** Magic background from [openMagicBackground] to its results: the first-use guide paged through, a finger's tap on
 * the prompt row (its guide shown while empty) opening the field, focused, with its hint; [prompt] typed, then
 * Confirm, which generates through the cloud stand-in and opens the magic save screen. */
internal fun generateMagicBackground(activity: FragmentActivity, prompt: String) {
    val app = RuntimeEnvironment.getApplication()
    closeGuide()
    val guide = app.getString(R.string.copy_ai_bg_guide_message_2)
    runUntil { guide in shownTexts() }
    Gallery.Slider.tap(activity, guide)
    runUntil { semanticsNodes().any { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.Focused) == true } &&
        app.getString(R.string.magic_background_edit_hint) in shownTexts() }
    keyboard().commitText(prompt, 1)
    runUntil { semanticsNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == prompt } }
    Gallery.Slider.tap(activity, app.getString(R.string.copy_confirm))
    runUntil { activity.currentScreen is MagicSaveScreen }
}

/** Magic background's way in (jobs 6.1, 6.4) from the started app: the photo's background removed in the cloud, then
 * the magic background screen holding the cut-out. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagicBackgroundScreenTest {

    private val standIn = CloudModules.start().apply { processingMillis = 0 }
    private val purchaseServer = PurchaseServerStandIn()

    @After
    fun tearDown() {
        System.clearProperty("bv.url.removebg.image")
        standIn.stop()
        Gallery.stop(purchaseServer)
        forgetShareOfferAndSelection()
        MediaRows.images = emptyList()
        runBlocking { RuntimeEnvironment.getApplication().enhanceDataStore.edit { p -> trials.forEach { p.remove(it) } } }
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.HD
    }

    private val trials = listOf(intPreferencesKey("remaining_trial_chance_HD"), intPreferencesKey("remaining_trial_chance_AI_REPAIR"))

    @Test
    fun aPhotoCutOutInTheCloudOpensMagicBackgroundWithTheCut() {
        val screen = openMagicBackground(standIn, purchaseServer).currentScreen as MagicBackgroundScreen
        // the magic background screen starts from the cloud's cut-out: the background gone, the subject kept
        val cut = ViewModelProvider(screen)[MagicBackgroundStateHolder::class.java].currentRemoveBgBitmap.value!!
        assertEquals(0, Color.alpha(cut.getPixel(2, 10)))
        assertEquals(255, Color.alpha(cut.getPixel(12, 10)))
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun canvas(activity: FragmentActivity): PECanvasContainer {
        fun find(v: View): PECanvasContainer? =
            v as? PECanvasContainer ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun anAlbumPhotoGetsItsPromptSuggestedByTheCloud() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openMagicBackground(standIn, purchaseServer)
        val holder = ViewModelProvider(activity.currentScreen!!)[MagicBackgroundStateHolder::class.java]
        closeGuide()
        // a photo in the album: grey, landscape
        val photo = File(app.cacheDir, "scene.png")
        FileOutputStream(photo).use { out ->
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        MediaRows.images = listOf(MediaRows.Row(31L, photo.path))
        shadowOf(app.contentResolver).registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 31L)) { photo.inputStream() }
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // the album's pick as AlbumScreenTest makes it: no free enhance use shown (while one is, the album never
        // settles) and a type the album lets a non-subscriber pick without one
        runBlocking { app.enhanceDataStore.edit { p -> trials.forEach { p[it] = 0 } } }
        GlobalContext.get().get<EnhanceSettingRepository>().enhanceType = EnhanceType.AI_REPAIR

        // the recommended row's album entry, a photo picked there: back here, the cloud's words for it are the prompt
        runUntil { text(R.string.ic_ig_edit_album) in shownTexts() }
        tap(text(R.string.ic_ig_edit_album))
        runUntil { (activity.currentScreen as? AlbumScreen)?.albumStateHolder?.mediaItems?.value?.isNotEmpty() == true }
        val album = activity.currentScreen as AlbumScreen
        // the grid composes its cells when it is measured (runUntil's frames lay it out)
        runUntil { cells(album.requireView()).isNotEmpty() }
        cells(album.requireView())[0].config[SemanticsActions.OnClick].action!!()
        stepUntil({ "${activity.currentScreen} ${holder.classifyImageState.value} '${holder.editContent.value}'" }) { activity.currentScreen is MagicBackgroundScreen && holder.classifyImageState.value == MagicBackgroundStateHolder.AiGenerateState.IDLE && holder.editContent.value.isNotEmpty() }
        assertEquals("grey,bright,landscape,", holder.editContent.value)
        // the prompt row shows it
        runUntil { "grey,bright,landscape," in shownTexts() }
    }

    @Test
    fun aTapOnThePromptRowOpensItForTypingAndConfirmGeneratesWithTheTypedPrompt() {
        val activity = openMagicBackground(standIn, purchaseServer)
        generateMagicBackground(activity, "a red wall")
        // the results are drawn toward the colour the typed prompt names, where the background was
        val save = activity.currentScreen!!.getViewModel<MagicSaveStateHolder>()
        runUntil { save.imageStateList.value.count { it is MagicSaveStateHolder.ImageState.SuccessState } == 4 }
        val first = BitmapFactory.decodeFile((save.imageStateList.value[0] as MagicSaveStateHolder.ImageState.SuccessState).uri!!.path!!)
        assertTrue(first.getPixel(first.width / 12, first.height / 2).let { Color.red(it) > Color.green(it) + 20 })
    }

    @Test
    fun aRecommendedBackgroundGeneratesResultsAndTheThirdIsChosen() {
        val activity = openMagicBackground(standIn, purchaseServer)
        closeGuide()
        // the first preset after the album entry generates from its own prompt in the cloud
        runUntil { cells().size > 1 }
        cells()[1].config[SemanticsActions.OnClick].action!!()
        runUntil { activity.currentScreen is MagicSaveScreen }
        val save = activity.currentScreen!!.getViewModel<MagicSaveStateHolder>()
        runUntil { save.imageStateList.value.count { it is MagicSaveStateHolder.ImageState.SuccessState } == 4 }
        // a tap on the third result chooses it
        runUntil { thumbnails().size == 4 }
        assertEquals(0, save.selectedIndex.value)
        thumbnails()[2].config[SemanticsActions.OnClick].action!!()
        runUntil { save.selectedIndex.value == 2 }
    }

    @Test
    fun theCutIsWidenedByBrushAndNarrowedByEraser() {
        val activity = openMagicBackground(standIn, purchaseServer)
        val holder = ViewModelProvider(activity.currentScreen!!)[MagicBackgroundStateHolder::class.java]
        closeGuide()
        tap(text(R.string.copy_manual_cutout))
        runUntil { holder.peSegmentStateHolder.isProcessing.value && text(R.string.copy_manual) in shownTexts() }
        runUntil { canvas(activity).width > 0 && !holder.peSegmentStateHolder.postLoadingEffectFlow.value }
        tap(text(R.string.copy_manual))
        runUntil { !holder.peSegmentStateHolder.isReady.value }
        // the brush (left) over the background on the left, the eraser (right) over the subject
        paint(canvas(activity), 0.02f, 0.22f)
        runUntil { holder.canUndo.value && !holder.peSegmentStateHolder.postLoadingEffectFlow.value }
        tap(text(R.string.ic_edit_image_unselect))
        runUntil { !holder.peSegmentStateHolder.isEnabled.value }
        paint(canvas(activity), 0.35f, 0.65f)
        runUntil { !holder.peSegmentStateHolder.postLoadingEffectFlow.value }
        val before = holder.peSegmentStateHolder.maskBitmap.value
        tap(text(R.string.ic_ig_edit_confirm))
        runUntil { holder.peSegmentStateHolder.maskBitmap.value !== before && !holder.peSegmentStateHolder.isProcessing.value }
        // the cut kept for generating: a band of background added on the left, a band of the subject taken away
        val mask = holder.peSegmentStateHolder.maskBitmap.value!!
        fun opaque(x: Int, ys: IntRange) = ys.count { Color.alpha(mask.getPixel(x, it)) > 128 }
        assertEquals(0, opaque(2, 0..4))
        assertTrue(opaque(2, 7..12) > 0)
        assertEquals(5, opaque(12, 0..4))
        assertTrue(opaque(12, 7..12) < 6)
    }
}

/** Runs the main looper task by task, its clock moved on a frame whenever nothing is due, until [done], at most 30 s:
 * from the album's pick on, while the classifying dialog shows, idleMainLooper never returned. */
private fun stepUntil(state: () -> Any? = { null }, done: () -> Boolean) {
    val looper = shadowOf(android.os.Looper.getMainLooper())
    val end = System.nanoTime() + 30_000_000_000L
    while (!done()) {
        if (System.nanoTime() > end) throw AssertionError("timed out: " + shownTexts() + " " + state())
        if (looper.isIdle) { ShadowSystemClock.advanceBy(Duration.ofMillis(16)); Thread.sleep(2) } else { looper.runOneTask(); Thread.yield() }
    }
}

/** The cells of a lazy grid or row (clickable nodes inside a collection): the album's photos, the recommended row's
 * entries (the album entry first, then the presets). */
private fun cells(root: View? = null) = semanticsNodes(root).filter { n ->
    n.config.getOrNull(SemanticsActions.OnClick) != null &&
        generateSequence(n.parent) { it.parent }.any { SemanticsProperties.CollectionInfo in it.config }
}

/** The magic save screen's result thumbnails: the row of equal clickable cells, left to right. */
private fun thumbnails() = semanticsNodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
    .groupBy { it.boundsInWindow.top to it.boundsInWindow.height }.values.firstOrNull { it.size == 4 }.orEmpty().sortedBy { it.boundsInWindow.left }

/** A finger dragged across the middle of the canvas, from [from] to [to] of its width. */
internal fun paint(canvas: View, from: Float = 0.3f, to: Float = 0.7f) {
    val t = SystemClock.uptimeMillis()
    val y = canvas.height / 2f
    val xs = (0..4).map { (from + (to - from) * it / 4) * canvas.width }
    val events = listOf(MotionEvent.ACTION_DOWN to xs[0]) + xs.drop(1).map { MotionEvent.ACTION_MOVE to it } + (MotionEvent.ACTION_UP to xs.last())
    events.forEachIndexed { i, (action, x) ->
        MotionEvent.obtain(t, t + i * 20L, action, x, y, 0).also { canvas.dispatchTouchEvent(it); it.recycle() }
    }
}
