package com.nordadex.beautyplusvideo.business.devil.materialenv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * ComposableSingletons for [MaterialEnvScreenView].
 */
internal object ComposableSingletonsMaterialEnvScreenViewKt {

    //region Lambda-1
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Text(
            text = "请输入你懂的码",
            color = AppTheme.colors.textPrimary.copy(alpha = 0.5f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
    //endregion

    //region Lambda-2
    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = "重置",
            color = AppTheme.colors.buttonText,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
    //endregion

}
