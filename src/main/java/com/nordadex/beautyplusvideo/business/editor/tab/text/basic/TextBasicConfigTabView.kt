/*
 * Draws the text panel's basic tab from four flows of TextBasicConfigStateHolder: the style
 * options, the current alignment and the two spacings. Each click or slider change is sent
 * straight back to the holder, and the new state returns through the same flows to redraw the tab.
 * The title bar's close and confirm are passed through unchanged. SpacingSlider is the shared row
 * used by both spacing controls.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.basic

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.tab.TabPageTitle
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextEffectAlign
import com.nordadex.beautyplusvideo.composable.FunctionItem
import com.nordadex.beautyplusvideo.composable.SeekBarWithIndicator
import com.nordadex.beautyplusvideo.style.AppTheme

/*
 * The text panel's basic tab (bold/italic/underline/strikeout, alignment, character and line
 * spacing), missing from the tree and written from its callers (TextBasicConfigTabPage and the
 * localization checklist): onCloseClick is the page's cancel (restore and close), onConfirmClick
 * its confirm; every change goes to the state holder, which the page applies to the text layer.
 */
@Composable
fun textBasicConfigTabView(
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
    stateHolder: TextBasicConfigStateHolder
) {
    // Each flow is collected separately, so a change to any one of them recomposes the tab.
    val uiState by stateHolder.getTextBasicUiWrapper().collectAsState()
    val align by stateHolder.getCurrentTextEffectAlign().collectAsState()
    val characterSpacing by stateHolder.getTextCharacterSpacing().collectAsState()
    val lineSpacing by stateHolder.getTextLineSpacing().collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        TabPageTitle(
            titleRes = R.string.copy_basic,
            onCloseClick = onCloseClick,
            onConfirmClick = onConfirmClick
        )
        // The style options come from uiState.items in list order, and each option's checked flag
        // drives its selected look.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The click passes only the option's type, and what becomes checked is decided by the
            // holder and returns through uiState.
            uiState.items.forEach { option ->
                FunctionItem(
                    iconRes = option.iconRes,
                    textRes = option.strRes,
                    isSelected = option.checked,
                    onClick = { stateHolder.switchBasicType(option.type) }
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // There is one 32dp target per TextEffectAlign value, in declaration order. The icon
            // of the current alignment is fully opaque and the others are drawn at 50 percent
            // alpha.
            TextEffectAlign.values().forEach { item ->
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clickable { stateHolder.setTextEffectAlign(item) },
                    contentAlignment = Alignment.Center
                ) {
                    IconFontRes(
                        id = item.iconFont,
                        color = if (item == align) AppTheme.colors.icon else AppTheme.colors.icon.copy(alpha = 0.5f),
                        fontSize = 18.sp
                    )
                }
            }
        }
        // Each slider shows once the holder has read the layer's spacing.
        characterSpacing?.let {
            // The slider reports its value, and the lambda forwards it to the holder's character
            // spacing setter.
            SpacingSlider(R.string.copy_character_spacing, it) { spacing -> stateHolder.setTextCharacterSpacing(spacing) }
        }
        // The spacer is always present, even when one or both sliders are hidden.
        Spacer(Modifier.height(8.dp))
        lineSpacing?.let {
            SpacingSlider(R.string.copy_line_spacing, it) { spacing -> stateHolder.setTextLineSpacing(spacing) }
        }
    }
}

/**
 * The float spacing is cut to an int for the bar, and the bar's int progress is turned back into a
 * float. A spacing of 2.7 therefore shows as 2, and the first change sends a whole number.
 */
@Composable
private fun SpacingSlider(titleRes: Int, spacing: Float, onSpacingChange: (Float) -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // The fixed 64dp label box makes both bars start at the same horizontal position, whatever
        // the length of the title.
        Box(Modifier.size(width = 64.dp, height = 32.dp), contentAlignment = Alignment.CenterStart) {
            Text(
                titleRes,
                color = AppTheme.colors.textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(Modifier.width(8.dp))
        // Only the progress field of the bar's change event is used.
        SeekBarWithIndicator(
            onEffectChange = { onSpacingChange(it.progress.toFloat()) },
            currentProgress = spacing.toInt()
        )
    }
}
