/*
 * Renders the checklist screen in the app theme with version 7 and two items, one with an empty
 * description, then checks the shown texts. The two lambdas only record calls: tapped rows go into
 * a list and back presses into a counter, so the asserts see exactly which callback each tap
 * reached.
 */
package com.nordadex.beautyplusvideo.business.devil.localizationchecklist

import com.nordadex.androidx.arch.fragment.compose.devil.LocalizationCheckItem
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class LocalizationChecklistScreenViewTest {

    @Test
    fun rowsHandBackTheTappedItemAndTheTopBarGoesBack() {
        val toast = LocalizationCheckItem("Toast", "", 1) {}
        val dialog = LocalizationCheckItem("Dialog", "All dialogs", 1) {}
        val tapped = mutableListOf<LocalizationCheckItem>()
        var backs = 0
        val host = ComposeHost {
            AppTheme {
                // The arguments are the version shown in the title, the rows, the back callback,
                // then the row-tap callback.
                LocalizationChecklistScreenView(7, listOf(toast, dialog), { backs++ }, { tapped += it })
            }
        }
        val texts = host.texts()
        assertTrue(texts.containsAll(listOf("翻译核对（v7）", "Toast", "Dialog", "All dialogs")))
        // An empty description leaves the subtitle line out.
        assertFalse(texts.contains(""))
        // Composing alone must not fire the row callback.
        assertTrue(tapped.isEmpty())
        host.click("Dialog")
        assertEquals(listOf(dialog), tapped)
        // The top bar's back control is found by the text of its string resource.
        host.click(RuntimeEnvironment.getApplication().getString(R.string.ic_all_left))
        assertEquals(1, backs)
    }
}
