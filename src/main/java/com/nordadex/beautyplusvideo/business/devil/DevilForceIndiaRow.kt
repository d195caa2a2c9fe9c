/*
 * Draws a single switch, padded 18dp on the right and vertically centred, whose checked state
 * comes from isForceIndia.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DevilForceIndiaRow(
    isForceIndia: Boolean,
    onForceIndiaChanged: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.padding(end = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row keeps no state; each toggle goes straight to onForceIndiaChanged, so the caller
        // must store the new value.
        DevilSwitch(checked = isForceIndia, onCheckChanged = onForceIndiaChanged)
    }
}
