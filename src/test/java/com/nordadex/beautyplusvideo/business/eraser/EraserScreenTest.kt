package com.nordadex.beautyplusvideo.business.eraser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsSource
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.nodeHolding
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.clickableHolding
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.layOutComposeRoots
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.placeInWindow
import com.nordadex.beautyplusvideo.windowViews
import com.nordadex.beautyplusvideo.stepUntil
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

/** The eraser (jobs 7.1, 7.2) from Home on a photo the test makes, the picture between the title and the panel: an
 * object brushed away by a finger on it (undo and redo tapped), then the export gate: a non-subscriber who hasn't
 * shared is asked to share; a buyer's save reaches the Save screen with the file.
 * An object erased by the AI eraser in the cloud, and saved; the passers-by erased in the cloud from their tab. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EraserScreenTest {
    private val purchaseServer = PurchaseServerStandIn()

    /** Stores a subscription expiry (-1: a lifetime purchase) off the main thread, which the store's work may need;
     * 0 also forgets the share offer (both process-wide: an earlier test of the sandbox may have set them). */
    private fun storeExpiry(ms: Long) {
        val write = thread { runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.run {
            setSubExpireTimeMs(ms)
            if (ms == 0L) dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) }
        } } }
        idleFrames { !write.isAlive }
    }

    /** The cloud stand-in answering the AI and passer-by erasers, with the stand-in's key pair (the app hands none). */
    private val standIn = CloudModules.start().also {
        System.setProperty("bv.url.eraser.image", it.baseUrl + "/v1/image_eraser")
        System.setProperty("bv.url.eraser.passby", it.baseUrl + "/v1/passerby_eraser")
        System.setProperty("bv.key.eraser", CloudStandIn.SIGN_KEY)
        System.setProperty("bv.secret.eraser", CloudStandIn.SIGN_SECRET)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    @After
    fun stop() {
        storeExpiry(0L)
        Gallery.stop(purchaseServer)
        listOf("bv.url.eraser.image", "bv.url.eraser.passby", "bv.key.eraser", "bv.secret.eraser").forEach { System.clearProperty(it) }
        standIn.stop()
    }

    /** Taps the clickable node holding [text] without idling: a loading dialog's endless animation may follow. */
    private fun tap(text: String) = semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .let { generateSequence(it) { n -> n.parent }.first { n -> SemanticsActions.OnClick in n.config } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /** The loading dialog's endless animation goes with its window (left running, later tests of the sandbox never idle). */
    private fun dialogsClosed() = windowViews().size == 1

    /** The started app, unpaid and offered no share yet, on the eraser (Home's item, the album's photo) with a grey
     * photo holding a dark spot (a 10x4 px object) at the middle, once the photo is on the canvas. */
    private fun openEraser(activity: FragmentActivity): EraserScreen {
        storeExpiry(0L)
        Gallery.add("room.png", width = 100, height = 100) { for (x in 45..54) for (y in 48..51) setPixel(x, y, Color.BLACK) }
        Gallery.pickFromHome(activity, "f_remover")
        idleFrames { (activity.currentScreen as? EraserScreen)?.eraserStateHolder?.peController?.currentMode != null }
        return activity.currentScreen as EraserScreen
    }

    /** Where the render box shows in the window. */
    private fun shown(canvas: View) = canvas.also { layOutComposeRoots() }.placeInWindow()

    /** A finger dragged on the window across the render box's middle, where the photo's spot shows. */
    private fun stroke(canvas: View) {
        val box = shown(canvas)
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.3f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.7f)) {
            MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, box.left + box.width() * x, box.exactCenterY(), 0)
                .also { canvas.rootView.dispatchTouchEvent(it); it.recycle() }
        }
    }

    /** The dark pixels (the spot's) of the photo that the engine shows. */
    private fun darkPixels(holder: EraserStateHolder) = runBlocking { holder.peController!!.captureBitmap(false) }!!
        .let { b -> (0 until b.width * b.height).count { Color.red(b.getPixel(it % b.width, it / b.width)) < 100 } }

    /** Where the spot was, the photo shows grey again. */
    private fun assertSpotErased(photo: Bitmap) = assertTrue(Color.red(photo.getPixel(photo.width / 2, photo.height / 2)) > 100)

    /** A buyer's save: the Save screen shows, with the file written to the gallery. */
    private fun savedAsBuyer(activity: FragmentActivity, subscription: SubscriptionStateHolder): File {
        storeExpiry(-1L)
        idleFrames { subscription.isSubscriber.value }
        return Gallery.saveToSaveScreen(activity, "Save").second.also { assertTrue(it.length() > 0) }
    }

    @Test
    fun aBrushedObjectIsErasedAndItsExportIsGated() {
        val activity = Gallery.startAtHome(purchaseServer)
        val screen = openEraser(activity)
        val holder = screen.eraserStateHolder
        assertEquals(AnalyticsSource.taskId, holder.taskId)

        // the render box fills the window from the title bar to the mode panel; compare and undo/redo show whole
        // between them, just above the panel, each a finger's size
        val dp = activity.resources.displayMetrics.density
        val bounds = { text: String -> (clickableHolding(text, screen.requireView()) ?: nodeHolding(text, screen.requireView())!!).boundsInWindow }
        val title = listOf(R.string.ic_all_left, R.string.copy_eraser, R.string.copy_save).maxOf { bounds(activity.getString(it)).bottom }
        val panel = bounds(activity.getString(R.string.copy_classic)).top
        val box = shown(screen.canvasContainer!!)
        assertTrue("$box under $title, over $panel", box.width() == activity.window.decorView.width &&
            box.top >= title && box.top - title <= 8 * dp && box.bottom <= panel && panel - box.bottom <= 16 * dp)
        for (icon in listOf(R.string.ic_all_contrast, R.string.ic_all_undo, R.string.ic_all_redo).map(activity::getString)) {
            val b = bounds(icon)
            assertTrue("$icon at $b", b.top >= box.top && b.bottom <= panel && panel - b.bottom <= 72 * dp && minOf(b.width, b.height) >= 28 * dp - 1)
        }

        // a finger's stroke on the photo erases the spot; undo tapped brings it back, redo tapped erases it again
        val spot = darkPixels(holder)
        assertTrue("$spot", spot > 0)
        stroke(screen.canvasContainer!!)
        idleFrames { holder.canUndo.value }
        assertTrue(darkPixels(holder) < spot / 2)
        Gallery.Slider.tap(activity, activity.getString(R.string.ic_all_undo))
        idleFrames { holder.canRedo.value }
        assertEquals(spot, darkPixels(holder))
        Gallery.Slider.tap(activity, activity.getString(R.string.ic_all_redo))
        idleFrames { holder.canUndo.value }
        assertTrue(darkPixels(holder) < spot / 2)
        assertTrue(holder.hasBeenModified())

        val subscription = screen.getViewModel<SubscriptionStateHolder>()
        // tapped without idling: a wrong gate's paywall or loading dialog would animate without end
        tap("Save")
        stepUntil { subscription.shareToExportDialogVisible.value || activity.currentScreen !is EraserScreen }
        assertTrue(subscription.shareToExportDialogVisible.value)
        assertEquals(false, holder.exportedEvent.value)
        // the offer is stored as shown (asynchronously) before it closes
        stepUntil { subscription.isShareToExportDialogShowed.value }
        subscription.setShareToExportDialogVisibility(false)

        savedAsBuyer(activity, subscription)
    }

    @Test
    fun anObjectPaintedInAiModeIsErasedByTheCloudAndTheResultSaved() {
        val activity = Gallery.startAtHome(purchaseServer)
        val screen = openEraser(activity)
        val holder = screen.eraserStateHolder
        clickText("AI")
        assertEquals(1, holder.mode.value)

        // the stroke's end sends the photo and the painted mask to the AI eraser; its loading dialog animates without end
        stroke(screen.canvasContainer!!)
        stepUntil { (holder.canUndo.value || ShadowToast.getLatestToast() != null) && dialogsClosed() }
        idleFrames()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertTrue(holder.canUndo.value)
        assertSpotErased(runBlocking { holder.peController!!.captureBitmap(false) }!!)

        assertSpotErased(BitmapFactory.decodeFile(savedAsBuyer(activity, screen.getViewModel()).path))
    }

    @Test
    fun thePassersByTabErasesThePassersByInTheCloud() {
        val activity = Gallery.startAtHome(purchaseServer)
        val screen = openEraser(activity)
        val holder = screen.eraserStateHolder
        // the tab sends the photo to the passer-by eraser at once; its loading dialog animates without end
        tap("Passers-by")
        stepUntil { holder.hasBeenPassByEraser || ShadowToast.getLatestToast() != null }
        stepUntil { !holder.isPassByLoading.value && dialogsClosed() }
        idleFrames()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertEquals(2, holder.mode.value)
        // the traceless result is shown, the switch on its right; its left side picks the classic result
        assertEquals(1, holder.passByEraserMode.value)
        assertSpotErased(runBlocking { holder.peController!!.captureBitmap(false) }!!)
        clickText(RuntimeEnvironment.getApplication().getString(com.nordadex.beautyplusvideo.R.string.ic_edit_image_remover))
        assertEquals(0, holder.passByEraserMode.value)
    }
}
