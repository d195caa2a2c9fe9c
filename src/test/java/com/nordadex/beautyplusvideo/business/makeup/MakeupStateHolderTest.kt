/*
 * Checks that opening a picked still photo on the makeup page gives a 3000 ms timeline. The test
 * builds a MakeupStateHolder from Koin dependencies and sets a generated gray PNG as the album
 * repository's selected media. It then attaches a bare fragment to a set-up FragmentActivity and
 * launches initGarsaRio on the main scope. It waits until videoDuration leaves 0 and then checks
 * its exact value.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback
import com.nordadex.beautyplusvideo.idleUntil
import com.renvozo.mtmvcore.backend.android.ViewCallback
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The makeup page (job 7.6) opens the picked photo: the holder builds its timeline and shows its length. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeupStateHolderTest {
    /**
     * A minimal host that is both a Fragment and an EditChangeCallback, which is what initGarsaRio
     * takes as its first argument; bindBackend ignores the backend it is given.
     */
    class Screen : Fragment(), EditChangeCallback {
        override fun bindBackend(backend: ViewCallback<*>?) {}
    }

    @Test
    fun aPickedPhotoPlaysAsAThreeSecondClip() {
        val app = RuntimeEnvironment.getApplication()
        val scope = GlobalContext.get()
        // As the start's factory for the holder (BvInitializerStateHolderOf16) builds it.
        val holder = MakeupStateHolder(scope.get(), scope.get(), scope.get(), scope.get())
        val file = File(app.cacheDir, "face.png")
        // Writes a 90×160 bitmap filled with gray as a PNG, so the file holds a real decodable
        // image.
        FileOutputStream(file).use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Sets the selected media, giving it the file's path, its Uri, its byte length and the
        // same 90 and 160 as the bitmap.
        scope.get<com.nordadex.beautyplusvideo.data.repository.AlbumRepository>().mutableSelectedMedia.value =
            MediaItem.Image(1, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, file.length(), 90, 160)
        val screen = Screen()
        // commitNow adds the fragment synchronously, so it is attached before initGarsaRio gets
        // it.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(screen, "makeup").commitNow()

        // The launch only queues work on the main dispatcher; the idleUntil below runs the looper
        // so that it proceeds.
        MainScope().launch { holder.initGarsaRio(screen, FrameLayout(app), "#F5F5FAFF") }
        // A value of 0 means the timeline isn't built yet, so the wait ends at the first nonzero
        // length, and the next line checks it exactly.
        idleUntil { holder.videoDuration.value != 0L }

        assertEquals(3000L, holder.videoDuration.value)
    }
}
