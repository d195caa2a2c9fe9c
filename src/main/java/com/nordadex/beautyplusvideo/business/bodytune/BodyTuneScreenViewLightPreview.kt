/*
 * Same preview as the dark variant, with head selected, toolbar type BOTH and empty callbacks, but
 * drawn on a white background.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.beautyplusvideo.composable.ToolBarType

@Preview(showBackground = true, showSystemUi = true, backgroundColor = 0xffffffff)
@Composable
fun BodyTuneScreenView_LightPreview() {
    val toolBarType = ToolBarType.BOTH
    // The first argument is head, so head alone starts in Select, and getSelectedEnum on this
    // value returns Head.
    val allType = BodyTuneButtonAllType(
        BodyTuneType.Select,
        BodyTuneType.Normal,
        BodyTuneType.Normal,
        BodyTuneType.Normal,
        BodyTuneType.Normal,
        BodyTuneType.Normal,
        BodyTuneType.Normal
    )
    BodyTuneScreenView(
        buttonAllType = allType,
        toolBarType = toolBarType,
        onBackButtonClick = {},
        onSaveButtonClick = {},
    ) {}
}
