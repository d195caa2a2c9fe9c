/*
 * Boolean callback that sets showSubsContent to true whatever value it receives.
 */
package com.nordadex.beautyplusvideo.business.onboarding

import androidx.compose.runtime.MutableState

internal class ShowSubsContentOnChange(
    private val showSubsContent: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        showSubsContent.value = true
    }
}
