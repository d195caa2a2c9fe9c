/*
 * Handles acceptance of the agreement: it hides the bootstrap agreement dialog, stores the EU flag
 * and turns off the disagreement dialog.
 */
package com.nordadex.beautyplusvideo.business.home

import androidx.compose.runtime.State

internal class AcceptEuAgreement(
    val `$receiver`: HomeScreen,
    val `$isLivingInEu`: State<Boolean?>,
) : () -> Unit {
    override fun invoke() {
        `$receiver`.homeScreenStateHolder.setShouldShowAgreementDialogOnBootstrap(false)
        // A null lookup value is stored as not living in the EU.
        `$receiver`.homeScreenStateHolder.setLivingInEu(`$isLivingInEu`.value == true)
        `$receiver`.homeScreenStateHolder.setShouldShowDisagreementDialogOnBootstrap(false)
    }
}
