/*
 * Checks that XToast.show puts the given text into the toast's view at the requested gravity, and
 * that addIfNotContains adds only missing elements and says whether it added.
 */
package com.nordadex.beautyplusvideo.utils

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(BvTestRunner::class)
class ToastAndExtensionsTest {

    /**
     * Collects the text of every TextView under v, depth first; other leaf views add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun xToastShowsItsTextWhereTheCallerPlacesIt() {
        val app = RuntimeEnvironment.getApplication()
        XToast.show(app, app.getString(R.string.copy_export_toast), Gravity.TOP, 0, null)
        val toast = ShadowToast.getLatestToast()
        // Toast.getView is deprecated on newer Android, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(listOf(app.getString(R.string.copy_export_toast)), texts(toast.view!!))
        assertEquals(Gravity.TOP, toast.gravity)
    }

    @Test
    fun addIfNotContainsAddsOnlyMissingElements() {
        val list = arrayListOf("a")
        // A duplicate returns false and leaves the list as it was.
        assertFalse(list.addIfNotContains("a"))
        assertTrue(list.addIfNotContains("b"))
        assertEquals(listOf("a", "b"), list)
    }
}
