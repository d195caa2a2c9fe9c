/*
 * Composable callable only inside a Row's scope. It draws a fixed text label at 20sp.
 */
package com.nordadex.beautyplusvideo.business.devil.debugenv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.text.Text

@Composable
fun RowScope.ResetSubscriptionButton() {
    Text(
        text = "重置永久订阅状态",
        fontSize = 20.sp
    )
}
