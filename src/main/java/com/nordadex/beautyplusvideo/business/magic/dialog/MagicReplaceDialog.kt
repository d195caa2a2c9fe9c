package com.nordadex.beautyplusvideo.business.magic.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.style.AppTheme

@Preview
@Composable
fun MagicReplacePromptView() {
    MagicReplacePromptDialog({}, true)
}

/**
 * Back press and outside taps are turned off and onDismissRequest does nothing, so onclick is the
 * only way this prompt reacts to the user.
 */
@Composable
fun MagicReplacePromptDialog(onclick: () -> Unit, isDialogPreview: Boolean = false) {
    // usePlatformDefaultWidth = false drops the platform width limit, so the Box below can fill
    // the whole window.
    DialogScaffold(
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
        isDarkTheme = isDialogPreview,
        onDismissRequest = {}
    ) {
        // A tap anywhere on the full-size Box fires onclick. indication = null hides the ripple,
        // and the interaction source is remembered so it survives recomposition.
        Box(Modifier.fillMaxSize().clickable(onClick = onclick, indication = null, interactionSource = remember { MutableInteractionSource() }), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The image is decorative, so it has no content description.
                Image(painter = painterResource(R.drawable.ic_magic_replace_prompt),
                    contentDescription = null,
                    Modifier.size(200.dp))
                Text(R.string.copy_ai_replace_guide_message_1,
                    modifier = Modifier.padding(horizontal = 40.dp),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center)
            }
        }
    }
}


@Preview
@Composable
fun MagicReplacePromptView_LightPreview() {
    MagicReplacePromptDialog({}, true)
}
