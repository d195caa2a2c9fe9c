/*
 * Callback that stops the home screen showing the agreement dialog on bootstrap.
 */
package com.nordadex.beautyplusvideo.business.home

internal class DisableAgreementDialogOnBootstrap(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        `$receiver`.homeScreenStateHolder.setShouldShowAgreementDialogOnBootstrap(false)
    }
}
