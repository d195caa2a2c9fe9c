/*
 * Checks limitTextTo140 on a prompt three characters too long. The extra characters are cut just
 * before the cursor, or from the end when fewer than three precede it. A prompt within 140 comes
 * back as the same value.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class MagicPromptLimitTest {

    /**
     * 143 letters, a to z repeating, so three over the limit.
     */
    private val text = (0 until 143).map { 'a' + it % 26 }.joinToString("")

    @Test
    fun aPromptOverTheLimitLosesTheCharactersJustBeforeTheCursor() {
        val cut = TextFieldValue(text, TextRange(100)).limitTextTo140()
        assertEquals(text.removeRange(97, 100), cut.text)
        assertEquals(TextRange(97), cut.selection)
    }

    @Test
    fun aCursorNearerTheStartThanTheOverflowKeepsTheFirst140() {
        // With only one character before the cursor, three can't be cut there, so the tail goes
        // and the cursor ends at 140.
        val cut = TextFieldValue(text, TextRange(1)).limitTextTo140()
        assertEquals(text.take(140), cut.text)
        assertEquals(TextRange(140), cut.selection)
    }

    @Test
    fun aPromptWithinTheLimitIsLeftAsItIs() {
        val value = TextFieldValue(text.take(140), TextRange(5))
        assertSame(value, value.limitTextTo140())
    }
}
