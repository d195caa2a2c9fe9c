/*
 * Composes the replace prompt dialog in preview mode and clicks its guide text. The test expects
 * onclick to run exactly once, so a tap on the guide itself closes the dialog.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class MagicDialogsTest {

    @Test
    fun replacePromptShowsItsGuideAndATapAnywhereClosesIt() {
        var taps = 0
        val host = ComposeHost { MagicReplacePromptDialog(onclick = { taps++ }, isDialogPreview = true) }
        host.click("Paint over what you want to replace, then describe what should appear there")
        assertEquals(1, taps)
    }
}
