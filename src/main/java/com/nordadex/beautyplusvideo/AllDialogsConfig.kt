package com.nordadex.beautyplusvideo

import com.nordadex.androidx.navigation.fragment.dialog.DialogState

/**
 * 全局所有 Dialog 统一配置
 *
 * - 不可取消
 * - 统一动画效果
 */
internal val AllDialogsConfig: DialogState.() -> Unit = {
    // 不可取消
    NonCancelableDialogConfig(config)

    // 统一的动画
    DialogFadeAnimation(animation)
}
