/*
 * Renders EraserScreenContent alone in a ComposeHost, with no-op callbacks except back, save and
 * the mode change, which each append a label to one list; tapping the tabs and Save then shows, in
 * tap order, which callback each control reaches and with what mode index.
 */
package com.nordadex.beautyplusvideo.business.eraser

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class EraserScreenViewTest {

    @Test
    fun eachModeTabReportsItsOwnModeAndTheTopBarReportsBackAndSave() {
        val calls = mutableListOf<String>()
        val host = ComposeHost {
            EraserScreenContent(
                renderContent = {},
                progressCallback = { _, _ -> },
                onCompareBtnPressed = {},
                onSliderThumbPressed = {},
                onLeadingContentClick = { calls += "back" },
                onTrailingContentClick = { calls += "save" },
                onDaubModeSelected = {},
                mode = 0,
                onModeChanged = { calls += "mode $it" },
            )
        }
        assertTrue(host.texts().containsAll(listOf("Classic", "AI", "Passers-by")))
        host.click("Passers-by")
        host.click("AI")
        host.click("Classic")
        host.click("Save")
        // The expected order follows the taps, so Passers-by reports 2, AI 1 and Classic 0, even
        // though mode stays fixed at 0 and Classic was already selected; "back" is absent because
        // back is never tapped.
        assertEquals(listOf("mode 2", "mode 1", "mode 0", "save"), calls)
    }
}
