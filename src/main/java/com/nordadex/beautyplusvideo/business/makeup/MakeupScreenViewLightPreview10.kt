/*
 * Composes MakeupScreenView with fixed arguments: each callback slot receives one of the
 * MakeupScreenViewLightPreview singletons, whose bodies do nothing, while the selection and
 * current progress are null and the trailing lambda is empty.
 */
package com.nordadex.beautyplusvideo.business.makeup

import android.util.Range
import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.composable.ToolBarType

class MakeupScreenViewLightPreview10 {

    @Composable
    operator fun invoke() {
        MakeupScreenView(
            onBackButtonClick = MakeupScreenViewLightPreview1,
            onSaveButtonClick = MakeupScreenViewLightPreview2,
            onClickPlay = MakeupScreenViewLightPreview3,
            onSeekChange = MakeupScreenViewLightPreview4,
            onSeekFinished = MakeupScreenViewLightPreview5,
            onCompare = MakeupScreenViewLightPreview6,
            toolBarType = ToolBarType.BOTH,
            materialSelectId = null,
            currentProgress = null,
            progressRange = Range(0, 100),
            onItemViewed = MakeupScreenViewLightPreview7,
            onItemClick = MakeupScreenViewLightPreview8,
            onProgressChanged = MakeupScreenViewLightPreview9,
        ) {}
    }
}
