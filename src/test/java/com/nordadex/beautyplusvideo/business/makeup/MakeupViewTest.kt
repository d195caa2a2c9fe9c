/*
 * Renders MakeupScreenView with one paid material (paidType 1) and one free one (paidType 0), and
 * counts the "PRO" texts shown, once for a non-subscriber and once for a subscriber.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.util.Range
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class MakeupViewTest {
    /**
     * Each call builds a fresh host, so the two counts don't share any composed state.
     */
    private fun proBadges(isSubscriber: Boolean): Int {
        val pro = MakeUpEntity(1).apply { mId = "BV_MKS_1"; name = "Rose"; paidType = 1 }
        val free = MakeUpEntity(2).apply { mId = "BV_MKS_2"; name = "Mist"; paidType = 0 }
        val host = ComposeHost {
            MakeupScreenView(
                toolBarType = ToolBarType.TOOL, isSubscriber = isSubscriber, currentProgress = null,
                progressRange = Range(0, 100), materials = listOf(pro, free),
                onBackButtonClick = {}, onSaveButtonClick = {}, onClickPlay = {}, onSeekChange = {},
                onSeekFinished = {}, onCompare = {}, onItemViewed = {}, onItemClick = {}, onProgressChanged = {},
            ) {}
        }
        // Only texts equal to "PRO" count, so the material names "Rose" and "Mist" never add to
        // the total.
        return host.texts().count { it == "PRO" }
    }

    @Test
    fun onlyNonSubscribersSeeTheProBadge() {
        // A non-subscriber sees one badge, for the single paid material, and none on the free one.
        assertEquals(1, proBadges(isSubscriber = false))
        // A subscriber sees no badge, even though the same paid material is shown.
        assertEquals(0, proBadges(isSubscriber = true))
    }
}
