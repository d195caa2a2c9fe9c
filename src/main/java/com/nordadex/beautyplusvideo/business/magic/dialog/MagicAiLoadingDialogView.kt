/*
 * Shows a full-screen loading dialog: a translucent backdrop, a looping Lottie animation, a
 * message that cycles through six string resources on a timer, and a cancel button. The same
 * callback handles both the button and the dialog's dismiss request. Back press and outside taps
 * are turned off, so that callback is the only exit shown here. The two preview entry points call
 * the main overload with a 1000 ms interval and isPreviewOnly set to true.
 */
package com.nordadex.beautyplusvideo.business.magic.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.BorderStroke
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.CommonLoadingLottieView
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlinx.coroutines.channels.ticker

/**
 * Preview-style overload with an empty cancel action, a 1000 ms interval and preview-only mode.
 */
@Composable
fun MagicAiLoadingDialogView() {
    MagicAiLoadingDialogView(onCancelButtonClick = { }, textChangedStep = 1000, isPreviewOnly = true)
}

@Composable
fun MagicAiLoadingDialogView(
    onCancelButtonClick: () -> Unit,
    textChangedStep: Long = 5000L, // 文案滚动时间间隔,单位ms
    isPreviewOnly : Boolean = false
){
    // With usePlatformDefaultWidth false, the Box below can fill the whole screen instead of the
    // platform's dialog width.
    DialogScaffold(isPreviewOnly = isPreviewOnly,onDismissRequest = onCancelButtonClick, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color(0x33000000)),
            contentAlignment = Alignment.Center
        ){
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                CommonLoadingLottieView(
                    modifier = Modifier.size(72.dp),
                    rawId = R.raw.lottie_vm_loading
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Held across recompositions so the message position survives each redraw, and
                // starts at the first string.
                val index = remember {
                    mutableStateOf(0)
                }


                // The list size of 6 is the modulus for wrapping the index, so adding or removing
                // a string changes the cycle length.
                val stringSourceList = listOf(
                    R.string.copy_loading_ai_1,
                    R.string.copy_loading_ai_2,
                    R.string.copy_loading_ai_3,
                    R.string.copy_loading_ai_4,
                    R.string.copy_loading_ai_5,
                    R.string.copy_loading_ai_6,
                )



                // The effect restarts only when textChangedStep changes. key2 is the remembered
                // state object, not its value, so writing index.value on each tick does not
                // restart the effect.
                LaunchedEffect(
                    key1 = textChangedStep,
                    key2 = index
                ) {
                    // The ticker's first element arrives after one full interval, so the first
                    // string stays visible for textChangedStep ms.
                    val ticker = ticker(
                        delayMillis = textChangedStep,
                    )

                    try {
                    for (i in ticker){
                        // Advances and wraps the index, for example from 5 to (5 + 1) % 6 = 0, so
                        // the text loops back to the first string.
                        index.value = (index.value + 1) % stringSourceList.size
                    }
                    } finally {
                    // Runs when the effect's coroutine is cancelled, either because the dialog
                    // leaves composition or the key changes, so the ticker channel stops
                    // producing.
                    ticker.cancel()
                    }
                }

                // Reading index.value here makes this Text recompose on every tick.
                Text(
                    text = stringResource(stringSourceList[index.value]),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )

                Spacer(modifier = Modifier.height(16.dp))

                Button(
                    onClick = onCancelButtonClick,
                    border = BorderStroke(width = 1.dp, color = AppTheme.colors.textPrimary),
                    content = {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                )
            }
        }

    }

}


/**
 * IDE preview with a 1000 ms interval so the text rotation is quicker to watch.
 */
@Preview
@Composable
fun MagicAiLoadingDialogView_LightPreview() {
    MagicAiLoadingDialogView(onCancelButtonClick = { }, textChangedStep = 1000 , isPreviewOnly = true)
}
