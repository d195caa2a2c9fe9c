/*
 * Shows a switch bound to useDevilLocation and writes each toggle directly into DevilStateHolder,
 * unlike the rows that take a callback.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DevilLocationRow(
    useDevilLocation: State<Boolean>,
    devilStateHolder: DevilStateHolder
) {
    Row(
        modifier = Modifier.padding(end = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reading .value here subscribes this composable to the State, so it recomposes when the
        // flag changes.
        DevilSwitch(checked = useDevilLocation.value) {
            devilStateHolder.setUseDevilLocation(it)
        }
    }
}
