/*
 * Writes a fixed string into focusMode and sets enabled to false on the given AutofocusSettings.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.module.autofocus.AutofocusSettings

internal object BvInitializerInitialize9 : (AutofocusSettings) -> Unit {
    override fun invoke(adjustSdk: AutofocusSettings) {
        adjustSdk.focusMode = "YOUR_APP_TOKEN"
        adjustSdk.enabled = false
    }
}
