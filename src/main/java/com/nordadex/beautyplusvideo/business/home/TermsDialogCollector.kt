/*
 * Turns each home UI state into terms dialog visibility changes. Only the first true flag, checked
 * in the order disagreement, agreement, permission rationales, is acted on for each emission. For
 * the first two flags, LocationUtils.isEuropeanUnion() chooses between the GDPR pair and the plain
 * pair of dialogs. Within the chosen pair, one dialog is shown and the other hidden, while the
 * other pair is left as it is.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.utils.LocationUtils
import kotlinx.coroutines.flow.FlowCollector

class TermsDialogCollector(val screen: HomeScreen) : FlowCollector<HomeScreenUiState> {
    override suspend fun emit(value: HomeScreenUiState) {
        when {
            // If both disagreement and agreement flags are true, only the disagreement dialog is
            // shown.
            value.shouldShowDisagreementDialogOnBootstrap -> {
                if (LocationUtils.isEuropeanUnion()) {
                    screen.homeScreenStateHolder.setTermAgreementGdprDialogVisibility(false)
                    screen.homeScreenStateHolder.setTermDisagreementGdprDialogVisibility(true)
                } else {
                    screen.homeScreenStateHolder.setTermAgreementDialogVisibility(false)
                    screen.homeScreenStateHolder.setTermDisagreementDialogVisibility(true)
                }
            }

            value.shouldShowAgreementDialogOnBootstrap -> {
                if (LocationUtils.isEuropeanUnion()) {
                    screen.homeScreenStateHolder.setTermAgreementGdprDialogVisibility(true)
                    screen.homeScreenStateHolder.setTermDisagreementGdprDialogVisibility(false)
                } else {
                    screen.homeScreenStateHolder.setTermAgreementDialogVisibility(true)
                    screen.homeScreenStateHolder.setTermDisagreementDialogVisibility(false)
                }
            }

            // Unlike the branches above, this one hides all four terms dialogs whatever the
            // region. A state with no flag set changes nothing.
            value.shouldShowPermissionRationalesDialogOnBootstrap -> {
                screen.homeScreenStateHolder.showPermissionRationalesDialog()
                screen.homeScreenStateHolder.setTermAgreementDialogVisibility(false)
                screen.homeScreenStateHolder.setTermAgreementGdprDialogVisibility(false)
                screen.homeScreenStateHolder.setTermDisagreementDialogVisibility(false)
                screen.homeScreenStateHolder.setTermDisagreementGdprDialogVisibility(false)
            }
        }
    }
}
