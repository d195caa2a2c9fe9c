package com.nordadex.beautyplusvideo.dialog

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * All four callbacks are required; only isPreviewOnly has a default, false.
 */
@Composable
fun TermsDisagreementGdprDialog(
    isPreviewOnly: Boolean = false, // 控制预览模式
    onAgree: () -> Unit, // 同意回调
    onDisagree: () -> Unit, // 不同意回调
    onPrivacyPolicy: () -> Unit, // 隐私政策点击回调
    onTermsOfUse: () -> Unit, // 使用条款点击回调
) {
}

/**
 * Light-mode preview; every callback is a no-op and isPreviewOnly stays false.
 */
@Composable
@Preview(name = "不同意弹窗，亮色", showBackground = true, backgroundColor = 0xFFD5D5D5, showSystemUi = false, uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun TermsDisagreementGdprDialog_LightPreview() {
    TermsDisagreementGdprDialog(
        onAgree = {},
        onDisagree = {},
        onPrivacyPolicy = {},
        onTermsOfUse = {}
    )
}

/**
 * Dark-mode counterpart of the light preview.
 */
@Composable
@Preview(name = "不同意弹窗，暗黑", showBackground = true, backgroundColor = 0xFF0A0A0E, showSystemUi = false, uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun TermsDisagreementGdprDialog_DarkPreview() {
    TermsDisagreementGdprDialog(
        onAgree = {},
        onDisagree = {},
        onPrivacyPolicy = {},
        onTermsOfUse = {}
    )
}
