/*
 * Renders the watermark-removal screen in a ComposeHost twice. The first time it is enabled with
 * the left side selected: the before and after labels show, and clicking the compare label reports
 * SelectedState.None. The second time it uses default arguments, and no compare label appears.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.composable.SelectedState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class VideoRemoveWatermarkViewTest {

    @Test
    fun theCompareLabelShowsOnlyOnAnEnabledSelectionAndClearsIt() {
        // Collects every value passed to onSelectorChanged, so the single click can be checked
        // against an exact list.
        val changes = mutableListOf<SelectedState>()
        val host = ComposeHost {
            VideoRemoveWatermarkScreenView(
                isEnable = true, selectedState = SelectedState.Left,
                onSelectorChanged = { changes += it }, onBackButtonClick = {}, onSaveButtonClick = {}, renderContent = {}
            )
        }
        assertTrue(host.texts().containsAll(listOf("Original", "After")))
        host.click("Compare")
        assertEquals(listOf(SelectedState.None), changes)

        val disabled = ComposeHost { VideoRemoveWatermarkScreenView() }
        assertFalse("Compare" in disabled.texts())
    }
}
