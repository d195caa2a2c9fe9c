/*
 * Checks two shared composables. A TopBarWithResIds start button, found by the text of its icon
 * resource, must run onStartClick once per click. A FontSizeRange whose min equals its max must be
 * refused when it is built.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.ui.unit.sp
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class SharedFormsTest {

    @Test
    fun closeButtonOfTheDetainmentFormGoesBack() {
        var backs = 0
        val host = ComposeHost {
            AppTheme {
                TopBarWithResIds(startIcon = R.string.ic_all_wrong, onStartClick = { backs++ }, centerTextSize = 24.sp)
            }
        }
        // The button is found by its resolved string, so the click only reaches it while that
        // resource is the start icon's text.
        host.click(RuntimeEnvironment.getApplication().getString(R.string.ic_all_wrong))
        assertEquals(1, backs)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aFontSizeRangeWithoutRoomToShrinkIsRefused() {
        // Equal bounds of 12 sp must throw IllegalArgumentException from the constructor.
        FontSizeRange(min = 12.sp, max = 12.sp)
    }
}
