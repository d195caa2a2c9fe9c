/*
 * Launches the app, opens WebScreen on a file URL written to filesDir, and checks that the WebView
 * loaded that URL. It also checks the view stays invisible until its WebViewClient is told the
 * page has finished.
 */
package com.nordadex.beautyplusvideo.business.web

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The in-app browser opened from the started app on a page stored on the device. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class WebScreenTest {

    /**
     * Depth-first search of the view tree for the first WebView; returns null when there is none.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    @Test
    fun aLocalPageIsLoadedAndShownWhenFinished() {
        val page = File(RuntimeEnvironment.getApplication().filesDir, "terms.html").apply { writeText("<html><title>Terms</title><body>ok</body></html>") }
        val url = "file://${page.absolutePath}"
        val activity = launchFromLauncherIntent()
        idleUntil { activity.currentScreen is NavNode }
        startWebScreen((activity.currentScreen as NavNode).navController, null, url)
        idleUntil { (activity.currentScreen as? WebScreen)?.view?.webView() != null }
        val web = activity.currentScreen!!.requireView().webView()!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // The page stays hidden while loading.
        assertEquals(View.INVISIBLE, web.visibility)
        // The finish callback is sent by calling onPageFinished on the installed client directly.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertEquals(View.VISIBLE, web.visibility)
    }
}
