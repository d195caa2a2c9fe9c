/*
 * Draws one row, padded 18dp on its end, holding a DevilSwitch whose checked value comes from isJP
 * and whose changes go to a DevilForceJpChangeHandler built around devilStateHolder.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DevilScreenRowContent(
    private val isJP: State<Boolean>,
    private val devilStateHolder: DevilStateHolder
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(
                end = 18.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reading isJP.value here ties recomposition to that State, so the switch follows it;
            // each recomposition also builds a new handler object.
            DevilSwitch(
                checked = isJP.value,
                onCheckChanged = DevilForceJpChangeHandler(devilStateHolder)
            )
        }
    }
}
