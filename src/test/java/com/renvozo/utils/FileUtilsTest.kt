package com.renvozo.utils

import android.os.Environment
import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(BvTestRunner::class)
class FileUtilsTest {
    /** The engine's cache folder is there to write into once its path is handed out. */
    @Test
    fun cacheDirIsMadeForWrites() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val dir = FileUtils.getAndMkdirsMTMVCacheDir(RuntimeEnvironment.getApplication())

        File(dir, "frame.bin").writeBytes(byteArrayOf(1))
        assertTrue(File(dir, "frame.bin").isFile)
    }
}
