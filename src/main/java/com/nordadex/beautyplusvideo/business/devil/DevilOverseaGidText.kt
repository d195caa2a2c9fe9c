/*
 * Shows the oversea GID as 14sp medium-weight text, and shows an empty string when the value is
 * null.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.nordadex.androidx.ui.compose.text.Text
import androidx.compose.ui.unit.sp

@Composable
fun DevilOverseaGidText(overseaGid: String?) {
    Text(
        text = overseaGid ?: "",
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}
