package com.nordadex.beautyplusvideo.business.eraser

import com.nordadex.beautyplusvideo.idleUntil
import analytics.AnalyticsPlugin
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.foundation.gestures.ApplicationHolder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.api.eraser.AiEraserApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.AiEraserRepository
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.konnect.logger.Logger
import com.nordadex.pixcontainer.PECanvasContainer
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudModules
import standin.cloud.CloudStandIn

/** The eraser page (job 7.1): the picked photo on the canvas, an object painted over, the result saved. */
@RunWith(BvTestRunner::class)
class EraserStateHolderTest {

    private val app = RuntimeEnvironment.getApplication()

    init {
        // What AppInitializer and PixEngineInitializer set at start.
        App.context = app
        ApplicationHolder.application = app
    }

    /**
     * Writes a 100x100 white PNG to the cache, with a 13x13 black square (44..56 on both axes, so
     * centred on 50,50), and makes it the shared album's selected media before the engine starts.
     */
    private fun pickedPhoto(album: AlbumRepository) {
        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (x in 44..56) for (y in 44..56) photo.setPixel(x, y, Color.BLACK)
        val file = File(app.cacheDir, "picked.png")
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        album.mutableSelectedMedia.value = MediaItem.Image(1, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, file.length(), 100, 100)
    }

    private val billingPreferences = BillingPreferences(app)
    private val album = AlbumRepository(app, MediaProvider(app), BooleanPreferences(app))
    private val editing = EditingRepository()

    /**
     * Each call gives a new holder over the shared album, editing and billing preferences, so the
     * paid holder sees the expiry written after the unpaid one was built; settings and the AI
     * eraser API are fresh each time.
     */
    private fun holder(): EraserStateHolder {
        val settings = SettingsRepository(SettingsPreferences(app), MaterialPreferences(app), DuffleApi())
        return EraserStateHolder(editing, album, BillingRepository(billingPreferences, AdjustRepository(billingPreferences, settings)), AiEraserRepository(app, AiEraserApi()))
    }

    /** Runs the main looper's clock forward (the banner's delays run on it) while DataStore answers. */
    private fun runClock(ms: Long, until: () -> Boolean = { false }): Boolean {
        // Works in 50 ms steps: 5000 gives 100 steps. Each step advances the main looper 50 ms,
        // then checks until, then sleeps 10 ms of real time so DataStore's background work can
        // answer. It returns true as soon as until holds, and false when the steps run out (at
        // once for ms under 50).
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * The unpaid banner gets up to 5 s to appear and then 3.1 s to go, which bounds its showing
     * time near 3 s. The paid holder is watched for 8 s, longer than both waits together.
     */
    @Test
    fun theProTipsBannerShowsForThreeSecondsToUnpaidUsersOnly() {
        val unpaid = holder()
        assertTrue(runClock(5000) { unpaid.showProTipsBanner.value })
        assertTrue(runClock(3100) { !unpaid.showProTipsBanner.value })

        runBlocking { billingPreferences.setSubExpireTimeMs(-1) } // a lifetime purchase
        val paid = holder()
        assertFalse(runClock(8000) { paid.showProTipsBanner.value })
        runBlocking { billingPreferences.setSubExpireTimeMs(0) } // the store is process-wide: later tests start unpaid
    }

    @Test
    fun aPaintedObjectIsFilledFromAroundItAndTheResultIsSaved() {
        val holder = holder()
        pickedPhoto(album)

        // The container is the photo's size, and the stroke along y=50 from x=38 to 62 crosses the
        // whole black square (44..56) with margin on both sides.
        val container = PECanvasContainer(app).apply { layout(0, 0, 100, 100) }
        holder.initPEEngine(container)
        idleUntil { holder.peController?.currentMode != null }

        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 38f, MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_MOVE to 62f, MotionEvent.ACTION_UP to 62f)) {
            MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, 50f, 0).also { container.dispatchTouchEvent(it); it.recycle() }
        }
        idleUntil { holder.canUndo.value }
        assertTrue(holder.hasBeenModified())
        val erased = runBlocking { holder.peController!!.captureBitmap(false) }!!
        // White at the square's centre shows the hole was filled from the white around it, not
        // just blanked.
        assertEquals(Color.WHITE, erased.getPixel(50, 50))

        // Saving asks for the media permissions first; they are granted here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // exportPicture takes a fragment, so an empty one is attached with commitNow before the
        // call.
        activity.supportFragmentManager.beginTransaction().add(fragment, "eraser").commitNow()
        holder.exportPicture(fragment)
        idleUntil { holder.exportedEvent.value == true }

        // The shared editing repository's save manager received the photo's 100x100 size, and once
        // exportedEvent is true, isSaving must already be false.
        assertEquals(100, editing.saveManager.width)
        assertEquals(100, editing.saveManager.height)
        assertEquals(false, holder.isSaving.value)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePasserByTabSendsThePhotoToTheCloudAndShowsTheTracelessResult() {
        val standIn = CloudModules.start()
        System.setProperty("bv.url.eraser.passby", standIn.baseUrl + "/v1/passerby_eraser")
        System.setProperty("bv.key.eraser", CloudStandIn.SIGN_KEY)
        System.setProperty("bv.secret.eraser", CloudStandIn.SIGN_SECRET)
        // The tab click is logged to analytics (as BvInitializer registers it)
        App.modules = App.modules + (AnalyticsPlugin::class.java to AnalyticsPlugin(emptyList(), Logger.DEFAULT, true).apply { onInitialize(app) })
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        try {
            val holder = holder()
            pickedPhoto(album)
            val container = PECanvasContainer(app).apply { layout(0, 0, 100, 100) }
            holder.initPEEngine(container)
            idleUntil { holder.peController?.currentMode != null }

            // Mode 2 is the passers-by tab, and setting it sends the photo at once. The first wait
            // also ends on a toast, so a failed call doesn't hang the test; the null-toast
            // assertion then fails it.
            holder.setMode(2)
            idleUntil { holder.hasBeenPassByEraser || ShadowToast.getLatestToast() != null }
            idleUntil { !holder.isPassByLoading.value }

            assertEquals(null, ShadowToast.getTextOfLatestToast())
            // passByEraserMode 1 is the traceless result, chosen by default after the call.
            assertEquals(1, holder.passByEraserMode.value)
            assertEquals(2, holder.mode.value)
            val shown = runBlocking { holder.peController!!.captureBitmap(false) }!!
            // Red above 150 at the black square's centre means the returned picture no longer
            // shows the black object there.
            assertTrue(Color.red(shown.getPixel(50, 50)) > 150)
        } finally {
            listOf("bv.url.eraser.passby", "bv.key.eraser", "bv.secret.eraser").forEach { System.clearProperty(it) }
            standIn.stop()
        }
    }
}
