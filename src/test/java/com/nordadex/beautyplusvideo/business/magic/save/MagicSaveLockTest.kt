/*
 * Renders the save screen's content on its own in a ComposeHost, always with isLocked true, and
 * checks that the save label depends on the analytics source. For MAGIC_BG the label is "Subscribe
 * to save" instead of "Save", and tapping it still reaches the onSave lambda once. For AI_REPLACE
 * the plain "Save" label shows.
 */
package com.nordadex.beautyplusvideo.business.magic.save

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The magic save screen while locked (a non-subscriber who hasn't shared): saving asks to subscribe. */
@RunWith(BvTestRunner::class)
class MagicSaveLockTest {

    /**
     * Every other callback is a no-op and the list is empty, so only the source and the onSave
     * lambda differ between the two screens.
     */
    private fun screen(source: SubAnalyticsSource, onSave: () -> Unit = {}) = ComposeHost {
        MagicSaveScreenContent({}, {}, onSave, {}, {}, emptyList(), source, 0, onItemClick = {}, isLocked = true)
    }

    @Test
    fun aLockedBackgroundResultAsksToSubscribeButTheFirstReplaceResultSaves() {
        var saves = 0
        val background = screen(SubAnalyticsSource.MAGIC_BG) { saves++ }
        assertTrue("Subscribe to save" in background.texts())
        assertFalse("Save" in background.texts())
        // The counter starts at 0, so one click that lands in onSave makes it 1.
        background.click("Subscribe to save")
        assertEquals(1, saves)

        // This second host is also locked, so here the source alone decides that the plain label
        // shows.
        assertTrue("Save" in screen(SubAnalyticsSource.AI_REPLACE).texts())
    }
}
