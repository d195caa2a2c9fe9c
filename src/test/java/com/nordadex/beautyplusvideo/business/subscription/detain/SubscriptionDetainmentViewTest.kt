/*
 * Drives SubscriptionDetainmentView inside a ComposeHost whose callbacks only record into lists.
 * It checks that confirm sends nothing while no reason is selected, and that once a reason is
 * selected it sends the typed text.
 */
package com.nordadex.beautyplusvideo.business.subscription.detain

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The retention questionnaire (job 8.8): confirm only answers once a reason is picked. */
@RunWith(BvTestRunner::class)
class SubscriptionDetainmentViewTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new host. A reason picked in one host only reaches the picked list, so
     * the selected state is shown by building a second host with that reason.
     */
    private fun questionnaire(selected: Reason?, picked: MutableList<Reason>, sent: MutableList<String>) = ComposeHost {
        SubscriptionDetainmentView(
            selectedReason = selected, reasons = Reason.values().toList(),
            onReasonSelected = { picked += it }, onConfirmClick = { sent += it }
        )
    }

    @Test
    fun confirmWaitsForAReasonThenSendsTheTypedText() {
        val picked = mutableListOf<Reason>()
        val sent = mutableListOf<String>()
        val empty = questionnaire(null, picked, sent)
        // With no reason selected, the confirm click must leave sent empty.
        empty.click(app.getString(R.string.copy_confirm))
        assertEquals(emptyList<String>(), sent)
        empty.click(app.getString(Reason.Option1.content))
        assertEquals(listOf(Reason.Option1), picked)

        questionnaire(Reason.Option1, picked, sent).click(app.getString(R.string.copy_confirm))
        // Nothing was typed, so confirm sends a single empty string.
        assertEquals(listOf(""), sent)
    }
}
