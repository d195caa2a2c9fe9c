/*
 * Declares a composition local for the current Language, which reports missingCompositionLocal
 * when read without a provided value.
 */
package com.nordadex.beautyplusvideo.business.devil.language

import androidx.compose.runtime.staticCompositionLocalOf
import com.nordadex.androidx.ui.compose.missingCompositionLocal

val LocalLanguage = staticCompositionLocalOf<Language?> {
    missingCompositionLocal("LocalLanguage")
}
