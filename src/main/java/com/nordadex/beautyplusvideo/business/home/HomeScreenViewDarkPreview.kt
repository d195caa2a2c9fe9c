/*
 * Declares an empty Compose preview labelled Dark Mode, which renders nothing.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(name = "Dark Mode")
private fun HomeScreenView_DarkPreview() {
}
