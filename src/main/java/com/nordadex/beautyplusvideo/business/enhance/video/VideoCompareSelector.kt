/*
 * Builds a bottom panel where the user picks one of two comparison options on a two-part switch.
 * VideoCompareSelector applies AppTheme and pins a rounded, fixed-height card to the bottom of the
 * inset-padded screen. The card holds a title and a CustomSwitchButton, whose left and right slots
 * are the two private lambdas declared above it. The selector keeps no state of its own: it shows
 * whatever SelectedState the caller passes in and forwards each change through onSelectorChanged,
 * so the caller must store the new value and pass it back.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.CustomSwitchButton
import com.nordadex.beautyplusvideo.composable.SelectedState
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Left switch slot, an icon glyph followed by a label, both tinted with the theme's white. As a
 * top-level val, the same lambda instance is passed to the switch on every recomposition.
 */
private val copyOriginalLambda: @Composable () -> Unit = {
    val textColor = AppTheme.colors.white
    Row(
        verticalAlignment = Alignment.CenterVertically
    ){
        IconFontRes(
            iconRes = R.string.ic_ig_edit_album,
            tint = textColor,
            fontSize = 20.sp,
        )
        // The 4dp gap keeps the icon glyph from touching the label.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.copy_original),
            fontSize = 15.sp,
            color = textColor,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Right switch slot, which matches the left slot except for its icon and label, so both halves of
 * the switch size and align alike.
 */
private val copyAfterLambda: @Composable () -> Unit = {
    val textColor = AppTheme.colors.white
    Row(
        verticalAlignment = Alignment.CenterVertically
    ){
        IconFontRes(
            iconRes = R.string.ic_video_enhance,
            tint = textColor,
            fontSize = 20.sp,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.copy_after),
            fontSize = 15.sp,
            color = textColor,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
fun VideoCompareSelector(selectedState: SelectedState, onSelectorChanged: (SelectedState) -> Unit) {
    // The slot lambdas read AppTheme.colors, so they are invoked only inside this theme block.
    AppTheme(false) {
        // Full-screen container padded by the system insets, holding the selector panel
        Box(
            modifier = Modifier.fillMaxSize().padding(WindowInsets.systemBars.asPaddingValues()),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The 132dp height is split as 16 top padding, the title, a 16 spacer, the 52dp switch
            // and 16 bottom padding, which leaves about 32dp for the title line. Clip comes before
            // background so the fill gets rounded top corners, and padding comes last so it insets
            // only the children.
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(132.dp)
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(AppTheme.getColors().cardBackground)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Column aligns to Start and this Text wraps its content, so the title sits at
                // the panel's left edge.
                Text(
                    text = stringResource(R.string.copy_original_after),
                    color = AppTheme.getColors().primaryText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))

                // The track is clipped to CircleShape before its background so the fill has pill
                // ends. selectionBgModifier takes a Modifier, not a color.
                CustomSwitchButton(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(52.dp)
                        .clip(CircleShape)
                        .background(AppTheme.getColors().switchTrack)
                        .padding(4.dp),
                    leftContent = copyOriginalLambda,
                    rightContent = copyAfterLambda,
                    selectionBgModifier = Modifier.clip(CircleShape).background(AppTheme.getColors().cardBackground),
                    selectedState = selectedState,
                    onStateChanged = { onSelectorChanged(it) }
                )
            }
        }
    }
}

/**
 * Renders the panel with SelectedState.None and a no-op callback, so a switch change in the
 * preview is not stored.
 */
@Composable
@Preview
fun VideoCompareSelector_Preview() {
    VideoCompareSelector(SelectedState.None, {})
}
