package com.nordadex.beautyplusvideo.business.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.q
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.g_2
import androidx.compose.ui.unit.dp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import ui.unit.o_2

/**
 * icon and text are resource ids, handed to IconFontRes and Text respectively.
 */
internal fun gridFunctionItemContent(icon: Int, text: Int): @Composable RowScope.() -> Unit = {
    Column(
        modifier = Modifier.e(),
        verticalArrangement = Arrangement.f,
        horizontalAlignment = androidx.compose.ui.a_2.a_3.o,
    ) {
        IconFontRes(id = icon, modifier = Modifier.q(48.dp), fontSize = o_2.e(28))
        // minLines and maxLines are both 2, so one-line and two-line labels take equal height and
        // icons stay aligned across a row.
        Text(
            id = text,
            fontSize = o_2.e(10),
            fontWeight = FontWeight.p,
            textAlign = g_2(3),
            lineHeight = o_2.e(12),
            maxLines = 2,
            minLines = 2,
        )

        Spacer(Modifier.h(10.dp))
    }
}
