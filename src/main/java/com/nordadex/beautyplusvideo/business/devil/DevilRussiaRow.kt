/*
 * Draws a right-padded, vertically centred switch whose position follows isRussia and whose
 * toggles go to DevilStateHolder.setForceRussia.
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
fun DevilRussiaRow(
    isRussia: State<Boolean>,
    devilStateHolder: DevilStateHolder
) {
    Row(
        modifier = Modifier.padding(end = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reading isRussia.value during composition makes this row recompose whenever that State
        // changes.
        DevilSwitch(checked = isRussia.value) {
            devilStateHolder.setForceRussia(it)
        }
    }
}
