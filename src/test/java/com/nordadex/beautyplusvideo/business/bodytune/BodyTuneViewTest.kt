/*
 * Renders BodyTuneScreenView in a Compose host with one part disabled and checks that taps reach
 * only the matching callback, in tap order: a disabled part reports its tips, an enabled one
 * reports a button click.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.composable.ToolBarType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class BodyTuneViewTest {
    @Test
    fun aDisabledPartShowsTipsAndAnEnabledOneIsChosen() {
        val clicked = mutableListOf<String>()
        // The UnEnabled state is the part titled Body, so its tap goes to onShowTipsChange and not
        // onButtonClick.
        val allType = BodyTuneButtonAllType(
            BodyTuneType.Select, BodyTuneType.UnEnabled, BodyTuneType.Normal, BodyTuneType.Normal,
            BodyTuneType.Normal, BodyTuneType.Normal, BodyTuneType.Normal
        )
        val host = ComposeHost {
            BodyTuneScreenView(
                toolBarType = ToolBarType.TOOL, buttonAllType = allType,
                onBackButtonClick = {}, onSaveButtonClick = {},
                onButtonClick = { clicked += "button $it" }, onShowTipsChange = { clicked += "tips $it" },
            ) {}
        }
        host.click("Body")
        host.click("Head")
        // Exactly two entries prove neither tap fired both callbacks.
        assertEquals(listOf("tips Body", "button Head"), clicked)
    }
}
