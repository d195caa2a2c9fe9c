/*
 * Draws one switch, right-padded 18dp and vertically centred, that shows isForceSubscribed; the
 * composable holds no state and leaves storing the toggled value to its caller.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DevilForceSubscribedRow(
    isForceSubscribed: Boolean,
    onForceSubscribedStatusChanged: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.padding(end = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Toggles pass unchanged to the caller's handler.
        DevilSwitch(checked = isForceSubscribed, onCheckChanged = onForceSubscribedStatusChanged)
    }
}
