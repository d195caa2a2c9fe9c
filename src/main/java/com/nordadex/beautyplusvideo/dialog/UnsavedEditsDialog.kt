package com.nordadex.beautyplusvideo.dialog

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.beautyplusvideo.R

@Preview(name = "未保存的编辑弹窗，亮色", showBackground = true, backgroundColor = 0xFFD5D5D5, showSystemUi = false, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
private fun UnsavedEditsDialog_LightPreview() {
    UnsavedEditsDialog(
        isPreviewOnly = true,
        onConfirm = { }
    )
}


/**
 * 未保存编辑对话框
 *
 * 询问用户是否退出编辑。
 *
 * @param isPreviewOnly 是否是预览模式。(默认: false)
 * @param onConfirm 按钮点击回调：确认按钮传 true，取消按钮传 false
 *
 */

@Composable
fun UnsavedEditsDialog(
    isPreviewOnly: Boolean = false,
    // The choice as some callers take it: onDismiss hears it as onConfirm does, onCancel only the
    // choice to quit.
    onDismiss: ((Boolean) -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onConfirm: (Boolean) -> Unit = { stay -> onDismiss?.invoke(stay); if (!stay) onCancel?.invoke() },
) {
    // Both buttons report through onConfirm, true for confirm and false for cancel, so callers
    // must branch on the flag.
    AlertDialog(
        R.string.copy_sure_to_exit,
        R.string.copy_quit_confirm,
        R.string.copy_continue_edit,
        R.string.copy_quit_edit,
        onPositive = { onConfirm(true) },
        onNegative = { onConfirm(false) },
        style= AlertDialogStyle.VERTICAL,
        isPreviewOnly = isPreviewOnly)
}

/**
 * 以预览模式显示未保存编辑对话框，按钮回调为空操作
 */
@Composable
fun UnsavedEditsDialog() {
    // This parameterless overload always renders preview mode with a no-op callback, so it never
    // reports a choice.
    UnsavedEditsDialog(
        isPreviewOnly = true,
        onConfirm = { }
    )
}
