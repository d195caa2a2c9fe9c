package com.nordadex.beautyplusvideo.business.cutout.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun CutoutImageScreenView_Preview() {
    // Arguments are positional, so they must follow CutoutImageScreenViewWithOptions' parameter order, and
    // swapping two no-ops of the same type still compiles.
    CutoutImageScreenViewWithOptions(
        {},
        CutoutImageScreenViewPreviewIntFloatNoOp,
        CutoutImageScreenViewPreviewBooleanNoOp2,
        CutoutImageScreenViewPreviewBooleanNoOp3,
        CutoutImageScreenViewPreviewAction4,
        CutoutImageScreenViewPreviewAction5,
        CutoutImageScreenViewPreviewBooleanNoOp6,
        CutoutImageScreenViewPreviewBooleanNoOp7
    )
}
