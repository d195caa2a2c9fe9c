/*
 * Stores the EU residency result in the home screen state, then turns off the bootstrap agreement
 * dialog.
 */
package com.nordadex.beautyplusvideo.business.home

internal class LivingInEuResult(val `$receiver`: HomeScreen) : (Boolean) -> Unit {
    override fun invoke(livingInEu: Boolean) {
        `$receiver`.homeScreenStateHolder.setLivingInEu(livingInEu)
        `$receiver`.homeScreenStateHolder.setShouldShowAgreementDialogOnBootstrap(false)
    }
}
