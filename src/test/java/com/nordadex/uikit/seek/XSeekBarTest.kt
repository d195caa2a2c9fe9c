/*
 * Checks that setProgress clamps its value into minProgress..maxProgress and reports it to
 * listeners with fromUser false, and that a range wholly above the default maximum can be set when
 * the minimum goes first.
 */
package com.nordadex.uikit.seek

import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class XSeekBarTest {
    @Test
    fun setProgressKeepsTheValueInRangeAndReportsItAsNotFromTheUser() {
        val bar = XSeekBar(RuntimeEnvironment.getApplication())
        bar.minProgress = -50
        bar.maxProgress = 50
        val reports = mutableListOf<Pair<Int, Boolean>>()
        bar.addOnProgressChangeListener(object : XSeekBar.OnProgressChangeListener {
            override fun onProgressChange(progress: Int, offset: Float, fromUser: Boolean) {
                reports += progress to fromUser
            }
        })
        bar.setProgress(80)
        bar.setProgress(-80)
        // 80 is clamped to 50 and -80 to -50, each reported once.
        assertEquals(listOf(50 to false, -50 to false), reports)
    }

    @Test
    fun aRangeAboveTheDefaultMaximumCanBeSetMinimumFirst() {
        val bar = XSeekBar(RuntimeEnvironment.getApplication())
        bar.minProgress = 150
        bar.maxProgress = 300
        // Progress moves up to the new minimum of 150.
        assertEquals(150, bar.progress)
    }
}
