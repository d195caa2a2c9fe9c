package com.nordadex.beautyplusvideo.business.zoom.video

import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The zoom screens: only the video one has a screen and a route; its view (as the image one's) is empty in the code. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class VideoZoomScreenTest {

    @Test
    fun itsRouteOpensItFromTheStartedAppAndBackLeavesIt() {
        val activity = launchFromLauncherIntent()
        idleUntil { activity.currentScreen is NavNode }
        (activity.currentScreen as NavNode).navController.navigateScreen(VideoZoomScreen)
        idleUntil { activity.currentScreen is VideoZoomScreen }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.currentScreen is NavNode && activity.currentScreen !is VideoZoomScreen }
    }
}
