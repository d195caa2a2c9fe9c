package com.nordadex.beautyplusvideo.business.magic.background

import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
import com.nordadex.beautyplusvideo.BvTestRunner
import androidx.lifecycle.ViewModelProvider
import com.nordadex.beautyplusvideo.business.rmbg.RemoveBgScreen
import com.nordadex.beautyplusvideo.business.rmbg.RemoveBgStateHolder
import com.nordadex.beautyplusvideo.business.rmbg.startRemoveBgScreen
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.shownTexts
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.cloud.CloudModules

/** Magic background's way in (jobs 6.1, 6.4) from the started app: the photo's background removed in the cloud, then
 * the magic background screen holding the cut-out. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagicBackgroundScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    private val standIn = CloudModules.start().apply { processingMillis = 0 }

    @After
    fun tearDown() {
        System.clearProperty("bv.url.removebg.image")
        standIn.stop()
    }

    /** Runs the main looper with its clock (the screens' animations) until [done]. */
    private fun runUntil(done: () -> Boolean) {
        repeat(2000) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out: " + shownTexts())
    }

    @Test
    fun aPhotoCutOutInTheCloudOpensMagicBackgroundWithTheCut() {
        System.setProperty("bv.url.removebg.image", standIn.baseUrl + "/v1.0/removebg")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        // a grey photo with a blue subject in its middle columns
        val photo = Bitmap.createBitmap(24, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        for (x in 8..15) for (y in 0 until 20) photo.setPixel(x, y, Color.BLUE)
        val file = File(app.cacheDir, "subject.png")
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val activity = launchFromLauncherIntent()
        ShadowLooper.idleMainLooper()
        // what the album's tap leaves for the next screen
        GlobalContext.get().get<AlbumRepository>().mutableSelectedMedia.value =
            MediaItem.Image(1, 0, null, file.path, Uri.fromFile(file), 0, 0, 0, file.length(), 24, 20)
        val nav = NavControllerImpl(activity.navController)
        nav.startRemoveBgScreen("task-bg", MagicBackgroundScreen.screenInfo)
        runUntil { "Removing background…100%" in shownTexts() }
        // The screen moves on when its reveal animation ends, which waits for Glide to show the photo (it never
        // loads under Robolectric): the test takes the step the screen takes then (startTargetScreen).
        ViewModelProvider(activity.currentScreen!!)[RemoveBgStateHolder::class.java].needRecycleBitmap = false
        nav.startScreen(MagicBackgroundScreen.screenInfo) { popUpTo(RemoveBgScreen) { inclusive = true } }
        runUntil { activity.currentScreen is MagicBackgroundScreen }
        val screen = activity.currentScreen as MagicBackgroundScreen

        // the magic background screen starts from the cloud's cut-out: the background gone, the subject kept
        val cut = ViewModelProvider(screen)[MagicBackgroundStateHolder::class.java].currentRemoveBgBitmap.value!!
        assertEquals(0, Color.alpha(cut.getPixel(2, 10)))
        assertEquals(255, Color.alpha(cut.getPixel(12, 10)))
    }
}
