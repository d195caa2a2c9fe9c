package com.nordadex.beautyplusvideo

import com.nordadex.androidx.navigation.fragment.dialog.DialogConfig

/**
 * 全局不可取消 Dialog 配置
 */

internal val NonCancelableDialogConfig: DialogConfig.() -> Unit = {
    setCancelable(false)
}
