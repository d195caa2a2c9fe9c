package com.nordadex.beautyplusvideo.dialog

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class SharedDialogsTest {

    @Test
    fun alertDialogShowsItsTextsAndEachButtonCallsItsOwnCallback() {
        val calls = mutableListOf<String>()
        val host = ComposeHost {
            AlertDialog(
                title = "Title", content = "Body", positive = "Yes", negative = "No",
                onPositive = { calls += "positive" }, onNegative = { calls += "negative" },
                isPreviewOnly = true,
            )
        }
        assertTrue(host.texts().containsAll(listOf("Title", "Body", "Yes", "No")))
        host.click("No")
        host.click("Yes")
        assertEquals(listOf("negative", "positive"), calls)
    }

    @Test
    fun unsavedEditsDialogReportsTheChoiceThroughOnConfirm() {
        val choices = mutableListOf<Boolean>()
        val host = ComposeHost { UnsavedEditsDialog(isPreviewOnly = true, onConfirm = { choices += it }) }
        host.click("Quit edit")
        host.click("Continue edit")
        assertEquals(listOf(false, true), choices)
    }
}
