package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.u_2
import com.nordadex.androidx.ui.compose.text.Text
import ui.unit.o_2

@Composable
fun DevilOverseaGidText(overseaGid: String?) {
    // A null gid shows as empty text.
    Text(
        text = overseaGid ?: "",
        fontSize = o_2.e(14),
        fontFamily = u_2.f
    )
}
