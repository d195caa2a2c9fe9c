package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.utils.LocationUtils
import kotlinx.coroutines.flow.FlowCollector

class TermsDialogCollector(val screen: HomeScreen) : FlowCollector<HomeScreenUiState> {
    override suspend fun emit(value: HomeScreenUiState) {
        // Checked in order: disagreement beats agreement, which beats permission rationales. At
        // most one branch runs, and if no flag is set nothing changes.
        when {
            value.shouldShowDisagreementDialogOnBootstrap -> {
                // EU users get the GDPR dialog pair. Only the pair for the current region is
                // changed here.
                if (LocationUtils.isEuropeanUnion()) {
                    screen.homeScreenStateHolder.termAgreementGdprDialogVisibility = false
                    screen.homeScreenStateHolder.termDisagreementGdprDialogVisibility = true
                } else {
                    screen.homeScreenStateHolder.termAgreementDialogVisibility = false
                    screen.homeScreenStateHolder.termDisagreementDialogVisibility = true
                }
            }

            value.shouldShowAgreementDialogOnBootstrap -> {
                if (LocationUtils.isEuropeanUnion()) {
                    screen.homeScreenStateHolder.termAgreementGdprDialogVisibility = true
                    screen.homeScreenStateHolder.termDisagreementGdprDialogVisibility = false
                } else {
                    screen.homeScreenStateHolder.termAgreementDialogVisibility = true
                    screen.homeScreenStateHolder.termDisagreementDialogVisibility = false
                }
            }

            // Hides all four term dialogs, in both regions, while the rationale dialog is shown.
            value.shouldShowPermissionRationalesDialogOnBootstrap -> {
                screen.homeScreenStateHolder.showPermissionRationalesDialog()
                screen.homeScreenStateHolder.termAgreementDialogVisibility = false
                screen.homeScreenStateHolder.termAgreementGdprDialogVisibility = false
                screen.homeScreenStateHolder.termDisagreementDialogVisibility = false
                screen.homeScreenStateHolder.termDisagreementGdprDialogVisibility = false
            }
        }
    }
}
