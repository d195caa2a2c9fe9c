/*
 * Declares the composable that MagicPromptScreen shows as its content.
 */
package com.nordadex.beautyplusvideo.business.magic.prompt

import androidx.compose.runtime.Composable

@Composable
fun MagicPromptScreenView() {

}
