/*
 * Callback that sets the home screen state to show the disagreement dialog on bootstrap.
 */
package com.nordadex.beautyplusvideo.business.home

internal class EnableDisagreementDialogOnBootstrap(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        `$receiver`.homeScreenStateHolder.setShouldShowDisagreementDialogOnBootstrap(true)
    }
}
