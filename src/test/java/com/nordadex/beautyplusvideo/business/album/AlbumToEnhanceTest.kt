package com.nordadex.beautyplusvideo.business.album

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.EnhanceState
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.utils.PathUtils
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.cloud.CloudModules

/** The network the enhance screen checks before it sends anything: on, with internet. */
internal fun goOnline() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
}

/** A 9x9 grey picture written to [file]: what the stand-in reads as a photo, or as a clip's one frame. */
internal fun greyFrame(file: File) = file.also { ImageIO.write(BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB), "png", it) }

/** Album -> enhance (job 5.1): a video picked in the album is the one the enhance screen sends to the cloud. */
@RunWith(BvTestRunner::class)
class AlbumToEnhanceTest {

    private val standIn = CloudModules.start().apply { processingMillis = 0 }
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun pickedVideoIsEnhancedThroughTheCloud() {
        goOnline()
        // the stand-in reads a clip as one frame: a 9x9 grey one, listed by MediaStore as video 7
        val clip = greyFrame(File(context.cacheDir, "pick.mp4"))
        MediaRows.videos = listOf(MediaRows.Row(7L, clip.path, 1000L))
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)

        val koin = GlobalContext.get()
        val settings = koin.get<EnhanceSettingRepository>().apply { enhanceType = EnhanceType.HD }
        val album = AlbumStateHolder(koin.get(), koin.get(), koin.get(), settings, koin.get())
        // the grid's tap hands the album its item; the album reads the video back from MediaStore
        runBlocking { album.selectMediaItem(MediaItem.VideoItem(7L, Uri.fromFile(clip), 1000L)) }
        val enhance = VideoEnhanceStateHolder(koin.get(), koin.get(), settings, koin.get(), koin.get(), koin.get())
        assertEquals(clip.path, enhance.selectedMedia.value?.path)

        enhance.enhance()
        // the enhanced flag is set after the state, on the same background thread
        idleUntil(1200) { enhance.hasBeenEnhanced.value || enhance.loadingProgressState.value == EnhanceState.Failure }
        assertEquals(EnhanceState.Success, enhance.loadingProgressState.value)
        assertTrue(enhance.hasBeenEnhanced.value)
        // the cloud's result (the frame at twice its size) is what was downloaded
        val result = File(PathUtils.getVideoCachePath()).parentFile!!.listFiles()!!.maxBy { it.lastModified() }
        assertEquals(18, ImageIO.read(result).width)
    }
}
