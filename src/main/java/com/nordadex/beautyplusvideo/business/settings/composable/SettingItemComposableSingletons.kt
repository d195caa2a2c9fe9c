/*
 * Holds three composable lambdas for settings rows, created once as fields of a singleton object.
 * The second lambda draws a row of two icon buttons. The third lambda shows a titled item and
 * reads the second field each time it composes, so it uses whatever lambda that field holds at
 * that moment.
 */
package com.nordadex.beautyplusvideo.business.settings.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import com.nordadex.androidx.ui.compose.icon.IconResFontButton
import com.nordadex.beautyplusvideo.R
import androidx.compose.ui.unit.sp

object SettingItemComposableSingletons {
    /**
     * The three keys are distinct, so the runtime can tell the lambdas apart.
     */
    @JvmField
    var firstSettingItemLambda: ComposableLambda = composableLambdaInstance(
        key = 365325380,
        tracked = false
    ) @Composable {
        SettingItemWithSubtitle(
            mainTitle = "用户体验计划",
            subTitle = "获取一个月免费试用",
            haveArrow = true,
            onClick = {}
        )
    }

    @JvmField
    var secondSettingItemLambda: ComposableLambda = composableLambdaInstance(
        key = -1893124786,
        tracked = false
    ) @Composable {
        // Start arrangement with vertical centering packs both 30 sp icons to the left on one
        // line.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is given as a string resource id, which the font-based button takes.
            IconResFontButton(
                icon = R.string.ic_ig_ratio_facebook,
                iconSize = 30.sp,
                onClick = {}
            )
            IconResFontButton(
                icon = R.string.ic_ig_ratio_ins,
                iconSize = 30.sp,
                onClick = {}
            )
        }
    }

    @JvmField
    var thirdSettingItemLambda: ComposableLambda = composableLambdaInstance(
        key = 17175484,
        tracked = false
    ) @Composable {
        // The cast presents the stored lambda as the no-argument composable type that the trailing
        // slot takes.
        SettingItemWithSubtitle(
            mainTitle = "在这里找我们",
            // the social icon row is shown as the item's trailing content
            trailingContent = secondSettingItemLambda as @Composable () -> Unit
        )
    }
}
