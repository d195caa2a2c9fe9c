/*
 * Switches the bootstrap dialog from disagreement to agreement. After this call, only the
 * agreement flag is set.
 */
package com.nordadex.beautyplusvideo.business.home

internal class ShowAgreementDialogOnBootstrap(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        `$receiver`.homeScreenStateHolder.setShouldShowDisagreementDialogOnBootstrap(false)
        `$receiver`.homeScreenStateHolder.setShouldShowAgreementDialogOnBootstrap(true)
    }
}
