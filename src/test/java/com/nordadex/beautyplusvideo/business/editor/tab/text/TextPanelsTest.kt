/*
 * Renders the text tab's color, size and input panels inside ComposeHost under AppTheme and checks
 * what each one shows and which callbacks a tap fires. Each test appends callback results to a
 * list in the order they fire, so one assertion on the list checks both which handlers ran and
 * their sequence. Buttons are found by their visible label, resolved from string resources through
 * text().
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.tab.text.color.TextColorTabView
import com.nordadex.beautyplusvideo.business.editor.tab.text.size.TextSizeTabView
import com.nordadex.beautyplusvideo.data.repository.template.TextColor
import com.nordadex.beautyplusvideo.style.AppTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class TextPanelsTest {

    /**
     * Resolves a string resource against the Robolectric application, so a click targets the same
     * label the panel shows, whatever that resource's text is.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun colorTabShowsTheAlphaAsAPercentAndItsTitleClosesAndConfirms() {
        val calls = mutableListOf<String>()
        val host = ComposeHost {
            AppTheme { TextColorTabView(
                onCloseClick = { calls += "close" },
                onConfirmClick = { calls += "confirm" },
                textColors = listOf(TextColor(255, 0, 0), TextColor(0, 0, 255)),
                currentAlpha = 0.5f,
            ) }
        }
        // A currentAlpha of 0.5f must appear as "50%", next to the two fixed labels.
        assertTrue(host.texts().containsAll(listOf("Color", "Opacity", "50%")))
        // The close and confirm controls are found by their resource labels; the list then proves
        // that close fired before confirm and that each fired exactly once.
        host.click(text(R.string.ic_all_wrong))
        host.click(text(R.string.ic_ig_edit_confirm))
        assertEquals(listOf("close", "confirm"), calls)
    }

    @Test
    fun withoutAnAlphaOrASizeOnlyTheLabelsShow() {
        // With currentAlpha null, the Opacity label still shows but no text ending in a percent
        // sign does.
        val color = ComposeHost { AppTheme { TextColorTabView(currentAlpha = null) } }.texts()
        assertTrue(color.contains("Opacity"))
        assertFalse(color.any { it.endsWith("%") })

        val size = ComposeHost { AppTheme { TextSizeTabView({}, {}, currentSize = null, onSizeChange = {}) } }.texts()
        // A null currentSize must show no number, so the "24" found in the next panel can only
        // come from its size.
        assertFalse(size.contains("24"))
        // 24.7f is expected as "24", not "25".
        val shown = ComposeHost { AppTheme { TextSizeTabView({}, {}, currentSize = 24.7f, onSizeChange = {}) } }.texts()
        // The size is cut to a whole number for the slider's indicator.
        assertTrue(shown.containsAll(listOf("Size", "24")))
    }

    @Test
    fun textInputReportsItsStartingTextTheChosenAlignmentAndBothWaysOut() {
        // The list holds strings and also the TextEffectAlign value passed back, so its type is
        // Any.
        val calls = mutableListOf<Any>()
        val host = ComposeHost {
            AppTheme {
                TextInputView(
                    insets = null,
                    keyboardHeight = 0,
                    textColor = TextColor(10, 20, 30),
                    textEffectAlign = TextEffectAlign.LEFT_HORIZONTAL,
                    textFiledInitialText = "Hello",
                    textFiledCurrentText = "Hello",
                    onCancel = { calls += "cancel" },
                    onConfirm = { calls += "confirm" },
                    onClickTextEffectAlign = { calls += it },
                    onTextValueChange = { calls += "text:$it" },
                )
            }
        }
        // The field hands its starting text on before any typing.
        assertEquals(listOf<Any>("text:Hello"), calls.toList())
        assertTrue(host.texts().contains("Hello"))
        // The panel starts at LEFT_HORIZONTAL, and tapping the right-alignment control must report
        // RIGHT_HORIZONTAL through onClickTextEffectAlign.
        host.click(text(R.string.ic_text_alignright))
        host.click("Done")
        host.click(text(R.string.ic_all_wrong))
        // Expected order: the starting text first, then the alignment, then Done mapped to
        // onConfirm and the ic_all_wrong control mapped to onCancel, with no further text change
        // reported by the taps.
        assertEquals(listOf("text:Hello", TextEffectAlign.RIGHT_HORIZONTAL, "confirm", "cancel"), calls)
    }
}
