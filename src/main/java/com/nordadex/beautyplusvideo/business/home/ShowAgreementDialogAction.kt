/*
 * Action that clears the bootstrap disagreement flag before setting the agreement flag, so the
 * state switches from one dialog to the other.
 */
package com.nordadex.beautyplusvideo.business.home

private class ShowAgreementDialogAction(val screen: HomeScreen) : () -> Unit {
    override fun invoke() {
        screen.homeScreenStateHolder.setShouldShowDisagreementDialogOnBootstrap(false)
        screen.homeScreenStateHolder.setShouldShowAgreementDialogOnBootstrap(true)
    }
}
