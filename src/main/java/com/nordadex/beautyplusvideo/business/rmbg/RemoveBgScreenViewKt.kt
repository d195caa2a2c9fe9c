package com.nordadex.beautyplusvideo.business.rmbg

import androidx.activity.u_2
import androidx.compose.foundation.layout.p0_2
import androidx.compose.runtime.Composable
import com.nordadex.androidx.ui.compose.text.TextKt
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import ui.unit.o_2

/**
 * All three labels repeat one style: buttonText color, size 16, same weight. A style change must
 * be made in each.
 */
object RemoveBgScreenViewKt {
    val copyConfirmLabel: @Composable (p0_2.() -> Unit) = {
        TextKt.text(
            u_2.h(R.string.copy_confirm),
            color = AppTheme.colors.buttonText,
            fontSize = o_2.d(16.0f),
            fontWeight = androidx.compose.ui.text.font.u_2.g
        )
    }
    val copyContinueEditLabel: @Composable (p0_2.() -> Unit) = {
        TextKt.text(
            u_2.h(R.string.copy_continue_edit),
            color = AppTheme.colors.buttonText,
            fontSize = o_2.d(16.0f),
            fontWeight = androidx.compose.ui.text.font.u_2.g
        )
    }
    /**
     * Same string and style as copyConfirmLabel, kept as a separate value.
     */
    val copyConfirmLabelSecond: @Composable (p0_2.() -> Unit) = {
        TextKt.text(
            u_2.h(R.string.copy_confirm),
            color = AppTheme.colors.buttonText,
            fontSize = o_2.d(16.0f),
            fontWeight = androidx.compose.ui.text.font.u_2.g
        )
    }
}
