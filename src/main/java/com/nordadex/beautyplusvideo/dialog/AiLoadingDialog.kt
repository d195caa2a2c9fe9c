/*
 * Shows a full-screen loading dialog for AI work, with an optional rounded percentage and a
 * message, in one of two layouts. The public AiLoadingDialog overloads take either a string
 * resource id or a ready string, and choose a layout by whether addTask is null. Without addTask,
 * the view ends in a cancel button. With addTask, the view shows an underlined add-to-tasks text
 * and a close image at the top right. The parameterless composables render these views with fixed
 * sample values.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.DialogScaffold
import com.nordadex.beautyplusvideo.composable.CommonLoadingLottieView
import com.nordadex.beautyplusvideo.composable.ProgressLoadingLottieView
import com.nordadex.beautyplusvideo.style.AppTheme
import kotlin.math.roundToInt

/**
 * 通用 AI 功能加载对话框
 */
@Composable
fun AiLoadingDialog(
    progress: Float?,
    @StringRes textId: Int,
    isPreviewOnly: Boolean = false,
    onCancel: () -> Unit,
    addTask: (() -> Unit)? = null
){
    // The two view overloads differ in whether they accept addTask, so this null check picks the
    // layout; in the else branch addTask is smart-cast to a non-null function. textId is resolved
    // here with stringResource, so it must name a string resource.
    if(addTask == null){
        AiLoadingDialogView(
            progress = progress,
            text = stringResource(textId),
            isPreviewOnly = isPreviewOnly,
            onCancel = onCancel
        )
    } else {
        AiLoadingDialogView(
            progress = progress,
            text = stringResource(textId),
            isPreviewOnly = isPreviewOnly,
            onCancel = onCancel,
            addTask = addTask
        )
    }
}

/**
 * 通用 AI 功能加载对话框
 *
 * @param progress 加载进度，0~1（如 0.5f 显示 50%）；null 则仅显示文案
 * @param text 加载文案（多语言由调用方传入）
 * @param onCancel 关闭弹框时的回调
 * @param addTask 非空时显示“添加到任务”入口
 */

@Composable
fun AiLoadingDialog(
    progress: Float?,
    text: String,
    isPreviewOnly: Boolean = false,
    onCancel: () -> Unit,
    addTask: (() -> Unit)? = null
) {
    // Same layout choice as the resource-id overload, but text is shown as given, so the caller
    // supplies the localised string.
    if(addTask == null){
        AiLoadingDialogView(
            progress = progress,
            text = text,
            isPreviewOnly = isPreviewOnly,
            onCancel = onCancel
        )
    } else {
        AiLoadingDialogView(
            progress = progress,
            text = text,
            isPreviewOnly = isPreviewOnly,
            onCancel = onCancel,
            addTask = addTask
        )
    }
}

/**
 * Sample render with progress 0.5f, shown as "50%", and isPreviewOnly passed as true to
 * DialogScaffold.
 */
@Composable
fun AiLoadingDialogView() {
    AiLoadingDialogView(
        progress = 0.5f,
        text = stringResource(R.string.copy_loading_effect),
        isPreviewOnly = true,
        onCancel = { },
    )
}

/**
 * Same sample as above, but isPreviewOnly keeps its default of false.
 */
@Composable
fun AiLoadingDialogView_LightPreview() {
    AiLoadingDialogView(
        progress = 0.5f,
        text = stringResource(R.string.copy_loading_effect),
        onCancel = { },
    )
}

/**
 * Layout used when no addTask is given: animation, optional percentage, message and then a cancel
 * button, centred in a Box that fills the dialog.
 */
@Composable
fun AiLoadingDialogView(
    progress: Float?,
    text: String,
    isPreviewOnly: Boolean = false,
    onCancel: () -> Unit,
) {
    // Back presses and outside taps are turned off, so the cancel button is the visible way out.
    // usePlatformDefaultWidth = false lets the dialog take the full width, which the fillMaxSize
    // Box then fills.
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 顶部加载动画（Lottie）
                CommonLoadingLottieView(
                    modifier = Modifier.size(72.dp),
                    rawId = R.raw.lottie_vm_loading,
                    false
                )
                Spacer(Modifier.height(16.dp))
                // 进度百分比（progress 非空时展示，如 "50%"）
                if (progress != null) {
                    // The percentage is progress times 100, rounded to the nearest integer. For
                    // example, 0.5f gives "50%", and 0.456f gives 45.6 and so "46%". The value is
                    // not clamped, so 1.2f shows "120%", and a NaN progress makes roundToInt
                    // throw.
                    Text(
                        text = "${(progress * 100).roundToInt()}%",
                        color = AppTheme.darkColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    // This 8 dp gap exists only together with the percentage, so a null progress
                    // puts the message directly after the 16 dp gap below the animation.
                    Spacer(Modifier.height(8.dp))
                }
                // 加载主文案
                Text(
                    text = text,
                    color = AppTheme.darkColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )

                // The cancel button calls onCancel directly. Its label uses textPrimary from
                // getColors() at 40% alpha, not the darkColors used for the texts above.
                Spacer(Modifier.height(16.dp))

                // 取消按钮
                Button(
                    onClick = onCancel,
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(1.dp, AppTheme.getColors().border),
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        top = 8.5.dp,
                        end = 16.dp,
                        bottom = 8.5.dp
                    ),
                    content = {
                        // 半透明文案
                        Text(
                            text =  stringResource(R.string.copy_cancel),
                            color = AppTheme.getColors().textPrimary.copy(alpha = 0.4f),
                            fontSize = 16.sp,
                        )
                    },
                )
            }
        }
    }
}

/**
 * Sample of the add-to-tasks layout with progress 0.5f and an empty addTask, so the link renders
 * but does nothing when tapped.
 */
@Composable
fun AiMultiTaskLoadingDialogView1() {
    AiLoadingDialogView(
        progress = 0.5f,
        text = stringResource(R.string.copy_no_free_uses1),
        isPreviewOnly = true,
        onCancel = { },
        addTask = {}
    )
}

/**
 * Same add-to-tasks sample, using a different message resource within the same 40 dp side padding.
 */
@Composable
fun AiMultiTaskLoadingDialogView2() {
    AiLoadingDialogView(
        progress = 0.5f,
        text = stringResource(R.string.copy_loading_long),
        isPreviewOnly = true,
        onCancel = { },
        addTask = {}
    )
}

/**
 * Layout used when addTask is given. It replaces the cancel button with a tappable add-to-tasks
 * text and moves cancelling to a close image.
 */
@Composable
fun AiLoadingDialogView(
    progress: Float?,
    text: String,
    isPreviewOnly: Boolean = false,
    onCancel: () -> Unit,
    addTask: () -> Unit,
) {
    DialogScaffold(
        isPreviewOnly = isPreviewOnly,
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The 40 dp horizontal padding keeps long messages away from the screen edges; the
            // cancel-button layout has no such padding.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(horizontal = 40.dp),
            ) {
                // 顶部加载动画（Lottie）
                CommonLoadingLottieView(
                    modifier = Modifier.size(72.dp),
                    rawId = R.raw.lottie_vm_loading,
                    false
                )
                Spacer(Modifier.height(16.dp))
                // 进度百分比（progress 非空时展示，如 "50%"）
                if (progress != null) {
                    Text(
                        text = "${(progress * 100).roundToInt()}%",
                        color = AppTheme.darkColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(8.dp))
                }
                // 加载主文案
                Text(
                    text = text,
                    color = AppTheme.darkColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )

                // The add-to-tasks entry is a clickable Text, not a Button, so its tap area is the
                // text's own bounds. It only calls addTask and does not call onCancel, so closing
                // the dialog is left to the caller.
                Spacer(Modifier.height(16.dp))

                // 添加到 Task
                Text(
                    R.string.copy_add_to_tasks_button,
                    color = Color(0xFFA3A6FF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    style = TextStyle(textDecoration = TextDecoration.Underline),
                    modifier = Modifier. clickable { addTask() },
                    textAlign = TextAlign.Center
                )

            }
            // The close image is aligned to the Box's top end, outside the padded Column, so it
            // stays in the corner whatever the message length. Padding comes before size and
            // clickable in the chain, so the 60 dp and 16 dp offsets lie outside the 30 dp tap
            // area.
            Image(
                painter = painterResource(R.drawable.ic_dialog_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 60.dp, end = 16.dp)
                    .size(30.dp)
                    .clickable { onCancel() }
                    .align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * Sample of the resource-id entry point with null progress, so only the animation, message and
 * cancel button appear.
 */
@Composable
fun AiLoadingDialog_Preview() {
    AiLoadingDialog(
        progress = null,
        textId = R.string.copy_ai_repair_loading,
        isPreviewOnly = true,
        onCancel = { },
    )
}

/**
 * Sample of the cancel-button layout with a trimming message and progress 0.5f.
 */
@Composable
fun TrimLoadingDialogView() {
    AiLoadingDialogView(
        progress = 0.5f,
        text = stringResource(R.string.copy_trimming),
        isPreviewOnly = true,
        onCancel = { },
    )
}
