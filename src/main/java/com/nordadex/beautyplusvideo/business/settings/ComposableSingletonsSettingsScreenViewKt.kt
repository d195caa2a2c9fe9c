/*
 * Holds two ready-made composable lambdas that draw the Facebook and Instagram icons at 30 dp,
 * tinted white. Their null content description leaves them without a spoken label for
 * accessibility services.
 */
package com.nordadex.beautyplusvideo.business.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.nordadex.beautyplusvideo.R

/**
 * Kept as object-level vals, so each lambda is built once and the same instance can be passed to
 * any composable slot.
 */
object ComposableSingletonsSettingsScreenViewKt {

    val facebookIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_facebook),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = Color.White
        )
    }

    /**
     * Matches facebookIcon in size and tint and differs only in its drawable resource.
     */
    val instagramIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_ins),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = Color.White
        )
    }
}
