package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Renders MagicReplaceScreenView with no-op callbacks, false flags, zero floats and empty text;
 * arguments are positional, so they must follow the parameter order.
 */
@Composable
@Preview
internal fun MagicReplaceScreenView_Preview() {
    MagicReplaceScreenView({ },
        MagicReplaceScreenView_Preview1,
        MagicReplaceScreenView_Preview2,
        MagicReplaceScreenView_Preview3,
        false,
        MagicReplaceScreenView_Preview4,
        "",
        {},
        false,
        MagicReplaceScreenView_Preview5,
        MagicReplaceScreenView_Preview6,
        MagicReplaceScreenView_Preview7,
        MagicReplaceScreenView_Preview8,
        MagicReplaceScreenView_Preview9,
        false,
        false,
        0f,
        0f,
        {},
        {},
        false,
        false
    )
}
