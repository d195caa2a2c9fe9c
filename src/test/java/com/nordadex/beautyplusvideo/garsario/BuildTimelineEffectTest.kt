/*
 * Runs the timeline build and the export through GarsaRioHelper on the main looper and checks
 * their results. Each test adds a Screen fragment to a started FragmentActivity. It then launches
 * initGarsaRio, buildTimeline and, for the export, saveVideo in one MainScope coroutine, so they
 * run in that order, and drains the main looper before asserting. The listener is a dynamic proxy
 * over GarsaRioListener that answers every call with null.
 */
package com.nordadex.beautyplusvideo.garsario

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.garsario.listeners.GarsaRioListener
import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** The tune screens build their timeline through the member buildTimeline: it must add the configured effect. */
@RunWith(BvTestRunner::class)
class BuildTimelineEffectTest {
    @Test
    fun buildTimelineAddsTheConfiguredFaceEffect() {
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GarsaRioListener::class.java)) { _, _, _ -> null } as GarsaRioListener
        val screen = GarsaRioHelperStartTest.Screen()
        // commitNow attaches the fragment before the coroutine runs, so initGarsaRio gets a screen
        // that is already added.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(screen, "screen").commitNow()
        val helper = GarsaRioHelper()
        // FACE_TUNE is the setting under which buildTimeline is expected to add a facial effect
        // and set facialEffectId.
        val config = GarsaRioConfig(720, 1280, enableGarsaRioEffect = GarsaRioEffect.FACE_TUNE)
        // A 3 s photo clip, as FaceTuneStateHolder builds one for an image.
        val photo = MTPhotoClip().apply { path = "face.jpg"; width = 720; height = 1280; startTime = 0L; endTime = 3000L; fileDuration = 3000L; speed = 1f }
        val build = MainScope().launch {
            helper.initGarsaRio(listener, screen, config, FrameLayout(RuntimeEnvironment.getApplication()))
            helper.buildTimeline(arrayListOf(MTMediaClip(photo)))
        }
        // MainScope dispatches on the main looper, so nothing in the launched block runs until the
        // looper is idled here. isCompleted below then shows that no step was left suspended.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(build.isCompleted)
        val effectId = helper.facialEffectId
        assertNotNull(effectId)
        // Looking the id up in arEditor proves the effect was added to the editor, not only that
        // an id was stored.
        assertNotNull(helper.arEditor!!.findEffect(effectId!!))
    }

    /** An export (VideoStudioStateHolder.export -> exportVideo) ends in the listener's onPlayerSaveComplete. */
    @Test
    fun saveVideoEndsInOnPlayerSaveComplete() {
        val calls = ArrayList<String>()
        // This proxy records the name of each listener method called, in call order.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GarsaRioListener::class.java)) { _, m, _ -> calls.add(m.name); null } as GarsaRioListener
        val screen = GarsaRioHelperStartTest.Screen()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(screen, "screen").commitNow()
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val source = File(dir, "clip.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // This test does not create the out directory, so the isFile check below needs saveVideo
        // to leave the file there.
        val out = File(dir, "out/saved.mp4")
        val helper = GarsaRioHelper()
        val photo = MTPhotoClip().apply { path = source.path; width = 720; height = 1280; startTime = 0L; endTime = 3000L; fileDuration = 3000L; speed = 1f }
        val save = MainScope().launch {
            helper.initGarsaRio(listener, screen, GarsaRioConfig(720, 1280), FrameLayout(RuntimeEnvironment.getApplication()))
            helper.buildTimeline(arrayListOf(MTMediaClip(photo)))
            helper.saveVideo(out.path)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(save.isCompleted)
        assertTrue(out.isFile)
        assertTrue(calls.contains("onPlayerSaveComplete"))
        // Once the export has finished, the helper no longer reports a save in progress.
        assertTrue(!helper.isSaving())
    }
}
