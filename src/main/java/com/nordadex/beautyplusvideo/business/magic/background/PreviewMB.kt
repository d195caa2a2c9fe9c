package com.nordadex.beautyplusvideo.business.magic.background

import androidx.compose.ui.tooling.preview.Preview

/**
 * The Magic Background screen's previews (MagicBackgroundScreenView_Preview, _Preview1): one light and one dark
 * phone-sized preview.
 */
@Preview(name = "Light", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 360, heightDp = 780)
@Preview(name = "Dark", showBackground = true, backgroundColor = 0xFF000000, widthDp = 360, heightDp = 780)
annotation class PreviewMB
