package com.nordadex.beautyplusvideo.business.eraser

import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.save.SaveScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.currentScreen
import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/** The eraser (job 7.1) from the started app on a photo the test makes: an object brushed away, then the export
 * gate: a non-subscriber who hasn't shared is asked to share; a buyer's save reaches the Save screen with the file. */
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

    @After
    fun stop() {
        storeExpiry(0L)
        Gallery.stop(purchaseServer)
    }

    private fun save() = semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Save" } }
        .let { generateSequence(it) { n -> n.parent }.first { n -> SemanticsActions.OnClick in n.config } }
        .config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun aBrushedObjectIsErasedAndItsExportIsGated() {
        val activity = Gallery.startApp(purchaseServer)
        storeExpiry(0L)
        Gallery.pick("room.png", width = 100, height = 100)
        NavControllerImpl(activity.navController).startEraserScreen("7")
        idleFrames { (activity.currentScreen as? EraserScreen)?.eraserStateHolder?.peController?.currentMode != null }
        val screen = activity.currentScreen as EraserScreen
        val holder = screen.eraserStateHolder
        assertEquals("7", holder.taskId)

        val canvas = screen.canvasContainer!!
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0.4f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.6f)) {
            MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, canvas.width * x, canvas.height / 2f, 0).also { canvas.dispatchTouchEvent(it); it.recycle() }
        }
        idleFrames { holder.canUndo.value }
        assertTrue(holder.hasBeenModified())

        val subscription = screen.getViewModel<SubscriptionStateHolder>()
        // tapped without idling: a wrong gate's paywall or loading dialog would animate without end
        save()
        stepUntil { subscription.shareToExportDialogVisible.value || activity.currentScreen !is EraserScreen }
        assertTrue(subscription.shareToExportDialogVisible.value)
        assertEquals(false, holder.exportedEvent.value)
        // the offer is stored as shown (asynchronously) before it closes
        stepUntil { subscription.isShareToExportDialogShowed.value }
        subscription.setShareToExportDialogVisibility(false)

        storeExpiry(-1L)
        idleFrames { subscription.isSubscriber.value }
        // the save's loading dialog animates without end: tapped without idling, then stepped
        save()
        // the loading dialog's endless animation goes with its window (left running, later tests of the sandbox never idle)
        stepUntil { activity.currentScreen is SaveScreen && ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").size == 1 }
        idleFrames()
        val name = File((activity.currentScreen as SaveScreen).stateHolder.saveData!!.saveUri.path!!).name
        assertTrue(Environment.getExternalStorageDirectory().walk().first { it.name == name }.length() > 0)
    }
}
