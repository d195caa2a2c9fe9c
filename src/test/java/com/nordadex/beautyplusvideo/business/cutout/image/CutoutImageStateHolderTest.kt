/*
 * Builds CutoutImageStateHolder by hand over real repositories on the Robolectric application and
 * checks two things. First, closing the first-use guide stores the flag, so a second holder reads
 * it as false. Second, the remove-background mask handed to the holder seeds the engine's segment
 * mode: the captured cut keeps the photo where the mask is white and is transparent where it is
 * black. That cut is then exported through a fragment into the editing repository's save manager.
 * After each test the stored guide flag is removed again.
 */
package com.nordadex.beautyplusvideo.business.cutout.image

import com.nordadex.beautyplusvideo.idleUntil
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.compose.foundation.gestures.ApplicationHolder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.api.rmbg.RemoveBgApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.DataStorePreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.pixengine.mode.segment.PESegmentMode
import com.nordadex.pixcontainer.PECanvasContainer
import java.io.File
import java.io.FileOutputStream
import datastore.booleanPreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import androidx.datastore.preferences.core.edit
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cutout page (job 6.2): the background-removal mask seeds the cut, which is saved as a PNG. */
@RunWith(BvTestRunner::class)
class CutoutImageStateHolderTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Fills both static application slots with the test application before any repository or
     * holder is created.
     */
    init {
        App.context = app
        ApplicationHolder.application = app
    }

    /**
     * Wires the billing chain by hand, with BillingRepository over AdjustRepository over
     * SettingsRepository, all sharing one BillingPreferences.
     */
    private fun holder(album: AlbumRepository, removeBg: ImageRemoveBgRepository, editing: EditingRepository): CutoutImageStateHolder {
        val billingPreferences = BillingPreferences(app)
        val billing = BillingRepository(billingPreferences, AdjustRepository(billingPreferences, SettingsRepository(SettingsPreferences(app), MaterialPreferences(app), DuffleApi())))
        return CutoutImageStateHolder(CutoutRepository(DataStorePreferences(app)), editing, album, removeBg, billing)
    }

    // the guide's stored flag outlives the test (the screen's test waits for the guide on a first use)
    @After
    fun tearDown() {
        // Removing the key, rather than writing true, leaves the flag unset, as on a first use.
        runBlocking { DataStorePreferences(app).dataStore.edit { it.remove(androidx.datastore.preferences.core.booleanPreferencesKey("need_show_guide")) } }
    }

    /**
     * A fresh removal repository per call; the second test fills its result and bitmap flows
     * directly instead of running a removal.
     */
    private fun removeBg() = ImageRemoveBgRepository(app, RemoveBgApi(DebugEnvRepository(DebugEnvPreferences(app))))

    @Test
    fun theHandGuideShowsUntilItIsClosedOnce() {
        val store = DataStorePreferences(app).dataStore
        val album = AlbumRepository(app, MediaProvider(app), BooleanPreferences(app))
        val first = holder(album, removeBg(), EditingRepository())
        // With no flag stored, the new holder's guide comes up once its asynchronous read
        // finishes.
        idleUntil { first.showCutoutHelper.value }

        first.setShowCutoutHelper(false)
        // Polls the store itself, read with a default of true, so the test only goes on once false
        // has actually been written.
        idleUntil { runBlocking { store.booleanPreference("need_show_guide", true).first() } == false }
        val next = holder(album, removeBg(), EditingRepository())
        // Null stands for a callback not yet called, so the wait cannot mistake "not answered" for
        // false.
        var shown: Boolean? = null
        next.isNeedShowGuide { shown = it }
        idleUntil { shown != null }
        assertEquals(false, shown)
        // The second holder must agree through both its callback and its state.
        assertEquals(false, next.showCutoutHelper.value)
    }

    @Test
    fun theRemovalMaskCutsThePhotoAndTheCutIsSaved() {
        // A solid blue 100×100 photo, written as PNG so the album item can point at a real file.
        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val file = File(app.cacheDir, "subject.png")
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val album = AlbumRepository(app, MediaProvider(app), BooleanPreferences(app))
        album.mutableSelectedMedia.value = MediaItem.Image(1, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, file.length(), 100, 100)
        // What the remove-background step left: the subject (left half) white in the mask.
        val removeBg = removeBg()
        // Left half white (x 0 to 49), right half black, so pixel (20, 50) lies in the subject and
        // (80, 50) outside it.
        val mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        for (x in 0 until 50) for (y in 0 until 100) mask.setPixel(x, y, Color.WHITE)
        // Both flows are set before the holder is built, because the next assertion reads the mask
        // right after construction.
        removeBg.mutableResultFlow.value = mask
        removeBg.mutableBitmapFlow.value = photo
        val editing = EditingRepository()

        val holder = holder(album, removeBg, editing)
        // The holder holds the very mask instance, not a copy.
        assertSame(mask, holder.peSegmentStateHolder.maskBitmap.value)

        // Laid out at 100×100 so the container has a size; the switch into the segment mode
        // happens asynchronously.
        holder.initPEEngine(PECanvasContainer(app).apply { layout(0, 0, 100, 100) })
        idleUntil { holder.peController?.currentMode is PESegmentMode }
        // The mode's frame is built by a render-thread task; a capture posted before it has run renders no mask
        // (ActionFrameTask takes the frame at call time).
        val built = java.util.concurrent.CountDownLatch(1)
        // The latch only opens once the render thread reaches this task, which is posted after the
        // frame build was queued.
        holder.peController!!.environment.executor.renderThread.post { built.countDown() }
        built.await()
        // captureBitmap(false) gives the rendered cut: blue at (20, 50) under white mask, alpha 0
        // at (80, 50) under black.
        val cut = runBlocking { holder.peController!!.captureBitmap(false) }!!
        assertEquals(Color.BLUE, cut.getPixel(20, 50))
        assertEquals(0, Color.alpha(cut.getPixel(80, 50)))

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // A bare activity with a headless fragment committed at once hands exportPicture a live,
        // attached fragment.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "cutout").commitNow()
        holder.exportPicture(fragment)
        // The export has finished once exportedEvent is true; the save manager then holds the
        // photo's 100 px width and saving is over.
        idleUntil { holder.exportedEvent.value == true }
        assertEquals(100, editing.saveManager.width)
        assertEquals(false, holder.isSaving.value)
    }
}
