/*
 * Drives the shared dialog composables inside ComposeHost and checks what they show and which
 * callback each click reaches. Each test builds one dialog with isPreviewOnly = true and reads the
 * rendered strings through texts(). It then clicks controls by their label with click() and
 * records each callback into a local list or counter, so the order of calls can be asserted.
 */
package com.nordadex.beautyplusvideo.dialog

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.androidx.permission.core.Permission
import com.nordadex.beautyplusvideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class SharedDialogsTest {

    @Test
    fun alertDialogShowsItsTextsAndEachButtonCallsItsOwnCallback() {
        // Callbacks append tags here, so the final list shows both which callback ran and in what
        // order.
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
        // The clicks go No first, then Yes, so this order proves each button reached only its own
        // callback.
        assertEquals(listOf("negative", "positive"), calls)
    }

    @Test
    fun unsavedEditsDialogReportsTheChoiceThroughOnConfirm() {
        val choices = mutableListOf<Boolean>()
        val host = ComposeHost { UnsavedEditsDialog(isPreviewOnly = true, onConfirm = { choices += it }) }
        host.click("Quit")
        host.click("Keep editing")
        // Quit reports false and Keep editing reports true, in click order.
        assertEquals(listOf(false, true), choices)
    }

    @Test
    fun permissionRationalesDialogShowsARowPerPermissionAndOkConfirms() {
        var confirmed = 0
        val host = ComposeHost {
            PermissionRationalesDialog(
                arrayOf(Permission.CAMERA, Permission.READ_MEDIA_IMAGES),
                isPreviewOnly = true,
                onConfirm = { confirmed++ },
            )
        }
        val texts = host.texts()
        assertTrue(texts.contains("Camera"))
        // A permission the dialog does not list falls back to the storage row.
        assertTrue(texts.contains("Storage"))
        // No row carries the photos label, even though READ_MEDIA_IMAGES was passed in.
        assertFalse(texts.contains("Photos and videos"))
        host.click("Ok")
        assertEquals(1, confirmed)
    }

    @Test
    fun alertDialogWithMediaLeavesOutNullPartsAndItsCloseMarkCallsClose() {
        val calls = mutableListOf<String>()
        val host = ComposeHost {
            AlertDialogWithMedia(
                title = "Pop", supportText = null, positiveBtnText = "Go", negativeBtnText = null,
                onPositiveButtonClick = { calls += "positive" }, onNegativeButtonClick = { calls += "negative" },
                onCloseButtonClick = { calls += "close" }, showCloseBtnAngle = true, isPreviewOnly = true,
            )
        }
        // The close mark renders as the text of this string resource, so the test looks it up
        // instead of hard-coding it.
        val close = RuntimeEnvironment.getApplication().getString(R.string.ic_all_new_close)
        // This is an exact list: the null supportText and negativeBtnText add no text, and the
        // close mark comes before the title.
        assertEquals(listOf(close, "Pop", "Go"), host.texts())
        host.click(close)
        host.click("Go")
        assertEquals(listOf("close", "positive"), calls)
    }
}
