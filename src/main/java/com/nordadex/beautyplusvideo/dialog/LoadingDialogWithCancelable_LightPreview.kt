/*
 * Previews the cancelable card variant with isPreviewOnly left at its default, false.
 */
package com.nordadex.beautyplusvideo.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
private fun LoadingDialogWithCancelable_LightPreview() = LoadingDialogWithCancelable(true)
