/*
 * Logs a PopupImpression event for the first non-null topDialogEntity. It uses the same
 * popup_type-to-label mapping as PopupClickTracker but has no popup_button field.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.ui.text.input.AnalyticsGetter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/*
 * Popup exposure event tracking.
 */
class PopupImpressionTracker(val screen: HomeScreen) {
    suspend operator fun invoke() {
        // first() suspends until a non-null entity arrives and throws if the flow completes
        // without one.
        val activeDialogEntity = screen.dufflePopStateHolder.topDialogEntity.filterNotNull().first()
        AnalyticsGetter.get()
            .logEvent("PopupImpression") {
                putString(
                    "popup_name", when (activeDialogEntity.popup_type) {
                        1 -> "首页纯文本弹窗"
                        2 -> "首页图文弹窗"
                        3 -> {
                            if (activeDialogEntity.popup_config.media.isImg())
                                "首页纯图片弹窗"
                            else "首页纯视频弹窗"
                        }

                        else -> "unknown"
                    }
                )
                putString("popup_id", activeDialogEntity.rid)
            }
    }
}
