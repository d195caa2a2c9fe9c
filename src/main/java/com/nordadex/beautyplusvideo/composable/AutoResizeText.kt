package com.nordadex.beautyplusvideo.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The font sizes [AutoResizeText] may use, from [max] down to [min] in steps of [step]. */
data class FontSizeRange(
    val min: TextUnit,
    val max: TextUnit,
    val step: TextUnit = 1.sp,
)

/**
 * Text drawn at [FontSizeRange.max] and shrunk one step at a time while it overflows its
 * [maxLines], down to [FontSizeRange.min] (the AI repair item titles).
 */
@Composable
fun AutoResizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
) {
    var fontSize by remember(text, fontSizeRange) { mutableStateOf(fontSizeRange.max) }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = lineHeight,
        maxLines = maxLines,
        softWrap = maxLines > 1,
        onTextLayout = { result ->
            val smaller = (fontSize.value - fontSizeRange.step.value).sp
            if (result.hasVisualOverflow && smaller.value >= fontSizeRange.min.value) fontSize = smaller
        },
    )
}
