/*
 * Handles an EU lookup result by turning on the bootstrap disagreement dialog.
 */
package com.nordadex.beautyplusvideo.business.home

internal class EuLookupResult(val `$receiver`: HomeScreen) : (Boolean?) -> Unit {
    override fun invoke(livingInEu: Boolean?) {
        `$receiver`.homeScreenStateHolder.setShouldShowDisagreementDialogOnBootstrap(true)
        // A null result leaves the stored EU flag unchanged.
        livingInEu?.let(`$receiver`.homeScreenStateHolder::setLivingInEu)
    }
}
