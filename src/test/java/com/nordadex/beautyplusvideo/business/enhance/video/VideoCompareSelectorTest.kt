/*
 * Renders VideoCompareSelector with nothing selected and records each state it reports. Tapping
 * After must report SelectedState.Right and tapping Original must report Left, in tap order.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.composable.SelectedState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The compare panel of the enhance screen hands each side's click to the screen. */
@RunWith(BvTestRunner::class)
class VideoCompareSelectorTest {

    @Test
    fun eachSideHandsItsStateToTheScreen() {
        val chosen = mutableListOf<SelectedState>()
        val host = ComposeHost { VideoCompareSelector(SelectedState.None) { chosen += it } }

        host.click("After")
        host.click("Original")

        assertEquals(listOf(SelectedState.Right, SelectedState.Left), chosen)
    }
}
