/*
 * Selects the layout style that AlertDialog passes on to AlertDialogView.
 */
package com.nordadex.beautyplusvideo.dialog

/**
 * @Description 弹框样式
 */
enum class AlertDialogStyle {
    HORIZONTAL, VERTICAL
}
