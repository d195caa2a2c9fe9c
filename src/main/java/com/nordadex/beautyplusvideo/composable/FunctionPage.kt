/*
 * Builds the panel a function opens: a 48dp header holding a cancel button, an optional centred
 * title and a confirm button, with the caller's content below it, all on the panel background. The
 * first overload does the layout. The second only maps other parameter names onto it, turning a
 * numeric height into dp. The height cap applies to the whole column, header included, and the
 * content takes only the room the header leaves.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontButton
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * The page a function opens over the tool row: a bar with cancel at the start, the function's
 * [pageTitle] in the middle and confirm at the end, over the function's [tabContent]; never taller
 * than [maxHeightDp].
 */
@Composable
fun FunctionPage(
    modifier: Modifier = Modifier,
    maxHeightDp: Dp = Dp.Unspecified,
    @StringRes pageTitle: Int? = null,
    tabContent: @Composable () -> Unit = {},
    onClickCancel: () -> Unit = {},
    onClickConfirm: () -> Unit = {},
) {
    // With Dp.Unspecified as the max, heightIn sets no upper bound, so the page grows with its
    // content.
    Column(
        modifier
            .fillMaxWidth()
            .heightIn(max = maxHeightDp)
            .background(AppTheme.colors.panelBackground)
    ) {
        // All three header children sit in one Box with their own alignments, so the title is
        // centred on the full bar width, not on the space between the buttons.
        Box(Modifier.fillMaxWidth().height(48.dp)) {
            IconFontButton(
                R.string.ic_all_wrong,
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 8.dp).size(40.dp),
                tint = AppTheme.colors.icon,
                fontSize = 24.sp,
                onClick = onClickCancel,
            )
            // A null title leaves only the two buttons in the header.
            if (pageTitle != null) {
                Text(
                    pageTitle,
                    modifier = Modifier.align(Alignment.Center),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
            IconFontButton(
                R.string.ic_ig_edit_confirm,
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp).size(40.dp),
                tint = AppTheme.colors.icon,
                fontSize = 24.sp,
                onClick = onClickConfirm,
            )
        }
        // Weight with fill = false lets the content shrink to its own height but never push past
        // the cap; for example, a 300dp cap leaves the content at most 252dp under the 48dp
        // header.
        Box(Modifier.fillMaxWidth().weight(1f, fill = false)) {
            tabContent()
        }
    }
}

/**
 * [FunctionPage] under the other names its callers use: the height as [functionValue] (dp, given
 * positionally second), the title as [titleResId]/[title], the content as [sliderContent]/[content],
 * the buttons as [onCancelFunction]/[onConfirmFunction].
 */
@Composable
fun FunctionPage(
    modifier: Modifier = Modifier,
    functionValue: Number? = null,
    @StringRes titleResId: Int? = null,
    @StringRes title: Int? = titleResId,
    sliderContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit = sliderContent,
    onCancelFunction: () -> Unit = {},
    onConfirmFunction: () -> Unit = {},
) {
    // functionValue 250 becomes 250f and then 250.dp, and null means no cap; title and content
    // default to titleResId and sliderContent, so the later name wins when both are given.
    FunctionPage(
        modifier,
        maxHeightDp = functionValue?.toFloat()?.dp ?: Dp.Unspecified,
        pageTitle = title,
        tabContent = content,
        onClickCancel = onCancelFunction,
        onClickConfirm = onConfirmFunction,
    )
}
