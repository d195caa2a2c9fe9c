package com.nordadex.beautyplusvideo.dialog

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Previews a dialog in the light and the dark theme. */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DefaultPreviews

/** Previews a dialog in the dark theme. */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DarkPreviews

/** Previews a dialog in the light theme. */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
annotation class LightPreviews
