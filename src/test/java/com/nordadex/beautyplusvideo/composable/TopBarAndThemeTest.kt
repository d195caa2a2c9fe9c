/*
 * Checks TopBarWithResIds and AppTheme inside a ComposeHost. The first test resolves the title and
 * end-icon resources to the texts they display, then clicks the end text button. The second
 * composes two AppTheme blocks side by side and records which palette object each content block
 * reads through AppTheme.colors.
 */
package com.nordadex.beautyplusvideo.composable

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppColors
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.style.DarkColors
import com.nordadex.beautyplusvideo.style.LightColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class TopBarAndThemeTest {

    @Test
    fun topBarWithResIdsShowsItsTextsAndTheEndButtonCallsBack() {
        var ends = 0
        val host = ComposeHost {
            AppTheme {
                TopBarWithResIds(
                    title = R.string.copy_beautify_auto,
                    endIcon = R.string.copy_save,
                    endContentType = TopBarContentType.TEXT_BUTTON,
                    onEndClick = { ends++ },
                )
            }
        }
        // The resources copy_beautify_auto and copy_save must render as exactly these texts, and
        // the end button is then clicked by its text.
        assertTrue(host.texts().containsAll(listOf("Auto beautify", "Save")))
        host.click("Save")
        assertEquals(1, ends)
    }

    @Test
    fun appThemeHandsItsContentThePaletteOfTheChosenTheme() {
        val seen = mutableListOf<AppColors>()
        ComposeHost {
            // Each content lambda appends what AppTheme.colors gives inside its own block, so seen
            // fills in composition order.
            AppTheme(isDarkTheme = true) { seen += AppTheme.colors }
            AppTheme(isDarkTheme = false) { seen += AppTheme.colors }
        }
        // assertSame needs the very palette objects, not equal copies, in the order the two
        // sibling blocks composed: dark first, then light.
        assertSame(DarkColors, seen[0])
        assertSame(LightColors, seen[1])
    }
}
