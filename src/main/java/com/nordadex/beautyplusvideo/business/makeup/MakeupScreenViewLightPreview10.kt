package com.nordadex.beautyplusvideo.business.makeup

import android.util.Range
import androidx.compose.runtime.Composable
import com.nordadex.beautyplusvideo.composable.ToolBarType

class MakeupScreenViewLightPreview10 {

    /**
     * Every callback passed here is a no-op object, so interacting with the preview changes
     * nothing.
     */
    @Composable
    operator fun invoke() {
        // android.util.Range requires lower <= upper and throws on construction otherwise.
        MakeupScreenView(
            onClickBack = MakeupScreenViewLightPreview1,
            onClickSwitch = MakeupScreenViewLightPreview2,
            onClickClose = MakeupScreenViewLightPreview3,
            onClickStrength = MakeupScreenViewLightPreview4,
            onClickClear = MakeupScreenViewLightPreview5,
            onMakeupSelected = MakeupScreenViewLightPreview6,
            toolBarType = ToolBarType.BOTH,
            selectedId = null,
            dataIndexRange = Range(0, 100),
            onItemViewed = MakeupScreenViewLightPreview7,
            onSaveClick = MakeupScreenViewLightPreview8,
            onAdViewComplete = MakeupScreenViewLightPreview9,
        ) {}
    }
}
