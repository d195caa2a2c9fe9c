/*
 * Composes the retouch screen's view on its own and checks that tapping confirm while the Smooth
 * page is open hands Smooth to the confirm callback exactly once.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import org.robolectric.RuntimeEnvironment
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.ToolBarType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class AutoRetouchViewTest {
    @Test
    fun theOpenPageConfirmsItsOwnEffect() {
        val confirmed = mutableListOf<RetouchEffect?>()
        val host = ComposeHost {
            // The page pair marks Smooth as the open page. The effect values only fill the view,
            // and the trailing lambda is left empty.
            AutoRetouchScreenView(
                toolBarType = ToolBarType.TOOL,
                retouchEffectData = RetouchEffectData(50, 0, 20, false, 0),
                pageStatus = RetouchEffect.SMOOTH to true,
                confirmClick = { confirmed += it },
            ) {}
        }
        // Finds the confirm button by its string resource text.
        host.click(RuntimeEnvironment.getApplication().getString(R.string.ic_ig_edit_confirm))
        assertEquals(listOf(RetouchEffect.SMOOTH), confirmed)
    }
}
