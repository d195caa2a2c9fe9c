/*
 * Builds the text-size editing tab: a full-screen column with a title bar holding close and
 * confirm actions, above a labelled slider row. TextSizeTabView takes sizes as Float and hands
 * TextSizeSlider Int values. Slider changes flow back up the same path, converted to Float before
 * onSizeChange is called. The slider's indicator text is built from currentSize, so it changes
 * only when the caller supplies a new value.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.size

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.tab.TabPageTitle
import com.nordadex.beautyplusvideo.composable.SeekBarWithIndicator
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange

@Composable
fun TextSizeTabView(
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
    currentSize: Float?,
    sizeRange: ClosedRange<Int> = IntRange(10, 512),
    onSizeChange: (Float) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.bgPrimary)
    ) {
        TabPageTitle(
            titleRes = R.string.copy_text_size,
            onCloseClick = onCloseClick,
            onConfirmClick = onConfirmClick
        )
        TextSizeSlider(
            currentSize = currentSize?.toInt(),
            sizeRange = sizeRange,
            onSizeChange = { size ->
                onSizeChange(size.toFloat())
            }
        )
    }
}

@Composable
fun TextSizeSlider(
    currentSize: Int?,
    sizeRange: ClosedRange<Int>,
    onSizeChange: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 64 by 32 dp box keeps the label's width constant, so the slider always starts
        // at the same position.
        Box(
            modifier = Modifier
                .width(64.dp)
                .height(32.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                R.string.copy_text_size,
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The slider is only shown once a size is known
        if (null != currentSize) {
            SeekBarWithIndicator(
                onEffectChange = { progressInfo ->
                    onSizeChange(progressInfo.progress)
                },
                minProgress = sizeRange.start,
                maxProgress = sizeRange.endInclusive,
                currentProgress = currentSize,
                centerPointProgress = sizeRange.start,
                indicatorTextContent = currentSize.toString()
            )
        }
    }
}
