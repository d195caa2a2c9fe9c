/*
 * Shows BodyTuneScreenView in the IDE preview on a black background, with toolbar type BOTH, the
 * head button selected and all callbacks left empty.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordadex.beautyplusvideo.composable.ToolBarType

@Preview(showBackground = true,showSystemUi = true, backgroundColor = 0xff000000)
@Composable
fun BodyTuneScreenView_DarkPreview() {
    val toolBarType = ToolBarType.BOTH
    // Arguments follow the field order of BodyTuneButtonAllType, so only head starts in Select.
    val allType = BodyTuneButtonAllType(BodyTuneType.Select,BodyTuneType.Normal,BodyTuneType.Normal,
        BodyTuneType.Normal,BodyTuneType.Normal,BodyTuneType.Normal,BodyTuneType.Normal)
    BodyTuneScreenView(
        buttonAllType = allType,
        toolBarType = toolBarType ,
        onBackButtonClick = {},
        onSaveButtonClick = {}
    ) {}
}
