/*
 * Checks that RemoveBgStateHolder cuts a photo out with real repositories and the cloud module
 * this class starts. The first test writes a grey 12x10 PNG with a blue band, selects it in the
 * album and requests removal. It waits for progress 100 and a result bitmap, checks the alpha on
 * and off the band, then exports and reads the saved width from EditingRepository. The second test
 * feeds RemoveBgProgressCollector two Queued states and a Success. It then checks that the
 * finished progress stays at 100. The system property and the module are reset after each test.
 */
package com.nordadex.beautyplusvideo.business.rmbg

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaProvider
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import com.nordadex.beautyplusvideo.data.datasource.api.rmbg.RemoveBgApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.api.storage.S3CloudStorageApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.CloudStoragePreferences
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.CloudStorageRepository
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import com.nordadex.beautyplusvideo.data.repository.VideoRemoveBgRepository
import com.nordadex.kmp.remove.bg.TransferState2
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudModules

/** The remove-background step (job 6.1) for a photo: the cloud's mask cuts the photo out, and the cut is exported. */
@RunWith(BvTestRunner::class)
class RemoveBgStateHolderTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read before the next field's CloudModules.start() runs, since field initializers run in
     * order, so init can combine the modules as they were with App.modules as it is after start.
     */
    private val started = App.modules
    private val standIn = CloudModules.start()

    /**
     * In map addition the right side wins on a shared key: entries present after start override
     * those in started, and started supplies every other key.
     */
    init {
        // The stand-in's settings beside the modules the app started with (the analytics the export logs to).
        App.modules = started + App.modules
    }

    @After
    fun tearDown() {
        // Clears the URL the first test sets, so it can't reach a later test; clearing an unset
        // property does nothing.
        System.clearProperty("bv.url.removebg.image")
        standIn.stop()
    }

    /**
     * Fixes the shared helper's first argument for every wait in this class.
     */
    private fun idleUntil(done: () -> Boolean) = com.nordadex.beautyplusvideo.idleUntil(600, done = done)

    @Test
    fun aPhotoComesBackCutOutAtFullProgressAndIsExported() {
        // Points image removal at the module's base URL, and is set before any API or holder is
        // built.
        System.setProperty("bv.url.removebg.image", standIn.baseUrl + "/v1.0/removebg")
        val photo = Bitmap.createBitmap(12, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        for (x in 4..7) for (y in 0 until 10) photo.setPixel(x, y, Color.BLUE)
        val file = File(app.cacheDir, "subject.png")
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val album = AlbumRepository(app, MediaProvider(app), BooleanPreferences(app))
        // Width 12 and height 10 match the bitmap, and the size is the PNG's length as written.
        album.mutableSelectedMedia.value = MediaItem.Image(1, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, file.length(), 12, 10)
        val removeBgApi = RemoveBgApi(DebugEnvRepository(DebugEnvPreferences(app)))
        val storage = CloudStorageRepository(CloudStorageApi(), S3CloudStorageApi(), CloudStoragePreferences(app))
        val editing = EditingRepository()
        // One RemoveBgApi serves both the image and the video repository.
        val holder = RemoveBgStateHolder(ImageRemoveBgRepository(app, removeBgApi), VideoRemoveBgRepository(app, removeBgApi, storage, album), album, editing)

        holder.requestImageRemoveBg()
        // 100 is set as the Success arrives, before its mask is applied
        idleUntil { holder.removeBgProgress.value == 100 && holder.lastRemoveBgBitmap.value != null }
        assertEquals(false, holder.isRemoveBgFailure.value)
        val cut = holder.lastRemoveBgBitmap.value!!
        assertEquals(12, cut.width)
        assertEquals(0, Color.alpha(cut.getPixel(0, 5)))
        assertEquals(255, Color.alpha(cut.getPixel(5, 5)))

        // exportPicture suspends, and runBlocking returns only when it ends, so the event and
        // saveData are read after the export.
        runBlocking { holder.exportPicture() }
        assertTrue(holder.exportedEvent.value == true)
        assertEquals(12, editing.saveData.width)
    }

    @Test
    fun aSecondQueuedStateLeavesNoTickerToPullTheFinishedProgressBack() {
        val album = AlbumRepository(app, MediaProvider(app), BooleanPreferences(app))
        val removeBgApi = RemoveBgApi(DebugEnvRepository(DebugEnvPreferences(app)))
        val storage = CloudStorageRepository(CloudStorageApi(), S3CloudStorageApi(), CloudStoragePreferences(app))
        val holder = RemoveBgStateHolder(ImageRemoveBgRepository(app, removeBgApi), VideoRemoveBgRepository(app, removeBgApi, storage, album), album, EditingRepository())
        val scope = CoroutineScope(Dispatchers.Default)
        val collector = RemoveBgProgressCollector(Ref.ObjectRef(), Ref.BooleanRef(), Ref.IntRef(), holder, scope, Ref.IntRef().apply { element = 34 })
        // the upload reports its full size twice, so the queue is entered twice before the result comes
        runBlocking {
            collector.emit(TransferState2.Queued)
            collector.emit(TransferState2.Queued)
            collector.emit(TransferState2.Success(ByteArray(0)))
        }
        // Leaves 1.2 s after the Success for any ticker a Queued state started to change progress;
        // the test passes only if 100 survives that time.
        Thread.sleep(1_200)
        scope.cancel()
        assertEquals(100, holder.removeBgProgress.value)
    }
}
