/*
 * Starts the engine the way the editing screens do and checks what initGarsaRio leaves set up. The
 * test hosts Screen in a started activity, calls initGarsaRio inside a MainScope coroutine and
 * idles the main looper so that coroutine runs to its end. It then checks the media status, both
 * editors, the stored listener and the backend handed to the screen.
 */
package com.nordadex.beautyplusvideo.garsario

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import app.garsario.listeners.GarsaRioListener
import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.core.MTMediaStatus
import com.renvozo.mtmvcore.backend.android.ViewCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The editing screens start the engine: initGarsaRio from the screen's main-thread scope, as MakeupStateHolder does. */
@RunWith(BvTestRunner::class)
class GarsaRioHelperStartTest {
    /** The screen that hosts the player (MakeupScreen: a Fragment and the editor's EditChangeCallback). */
    class Screen : Fragment(), EditChangeCallback {
        /**
         * Holds the backend the helper passes to bindBackend, so tests can check it was handed
         * over. BuildTimelineEffectTest reuses this class.
         */
        var backend: ViewCallback<*>? = null
        override fun bindBackend(backend: ViewCallback<*>?) { this.backend = backend }
    }

    @Test
    fun initGarsaRioStartsTheEditorAndTheArSession() {
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GarsaRioListener::class.java)) { _, _, _ -> null } as GarsaRioListener
        val screen = Screen()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(screen, "screen").commitNow()
        val helper = GarsaRioHelper()
        val config = GarsaRioConfig(720, 1280, viewBgColor = "#F5F5FAFF", enableGarsaRioEffect = GarsaRioEffect.MAKE_UP)
        val start = MainScope().launch { helper.initGarsaRio(listener, screen, config, FrameLayout(RuntimeEnvironment.getApplication())) }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(start.isCompleted)
        // After start alone, the media manager reports INIT.
        assertEquals(MTMediaStatus.INIT, helper.mediaManager.mediaStatus)
        assertNotNull(helper.mediaEditor)
        assertNotNull(helper.arEditor)
        assertSame(listener, helper.listener)
        // This is non-null only if the helper called bindBackend on the screen.
        assertNotNull(screen.backend)
    }
}
