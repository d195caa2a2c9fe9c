/*
 * Immutable snapshot of which dialogs the home screen should show at startup: agreement,
 * disagreement and permission rationales. Instances are compared by value, with all three flags
 * taking part in equals and hashCode, so two states with the same flags count as the same state.
 * DEFAULT has every flag false, meaning no startup dialog is requested.
 */
package com.nordadex.beautyplusvideo.business.home;

public final class HomeScreenUiState {

    /**
     * 默认state
     */
    public static final HomeScreenUiState DEFAULT = new HomeScreenUiState(false, false, false);

    /**
     * 是否需要展示协议弹窗
     */
    public final boolean shouldShowAgreementDialogOnBootstrap;

    /**
     * 是否需要展示不同意协议弹窗
     */
    public final boolean shouldShowDisagreementDialogOnBootstrap;

    /**
     * Like the two flags above, this is set only at construction and derived from no other flag,
     * so all eight combinations can be represented.
     */
    public final boolean shouldShowPermissionRationalesDialogOnBootstrap;

    public HomeScreenUiState(
            boolean shouldShowAgreementDialogOnBootstrap,
            boolean shouldShowDisagreementDialogOnBootstrap,
            boolean shouldShowPermissionRationalesDialogOnBootstrap
    ) {
        this.shouldShowAgreementDialogOnBootstrap = shouldShowAgreementDialogOnBootstrap;
        this.shouldShowDisagreementDialogOnBootstrap = shouldShowDisagreementDialogOnBootstrap;
        this.shouldShowPermissionRationalesDialogOnBootstrap = shouldShowPermissionRationalesDialogOnBootstrap;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof HomeScreenUiState)) {
            return false;
        }
        HomeScreenUiState other = (HomeScreenUiState) o;
        if (shouldShowAgreementDialogOnBootstrap != other.shouldShowAgreementDialogOnBootstrap) {
            return false;
        }
        if (shouldShowDisagreementDialogOnBootstrap != other.shouldShowDisagreementDialogOnBootstrap) {
            return false;
        }
        return shouldShowPermissionRationalesDialogOnBootstrap == other.shouldShowPermissionRationalesDialogOnBootstrap;
    }

    @Override
    public final int hashCode() {
        // Treats the flags as base-31 digits: (true, false, true) gives 1, then 1*31+0 = 31, then
        // 31*31+1 = 962. Equal states always hash alike because equals compares the same three
        // flags.
        int result = shouldShowAgreementDialogOnBootstrap ? 1 : 0;
        result = result * 31 + (shouldShowDisagreementDialogOnBootstrap ? 1 : 0);
        result = result * 31 + (shouldShowPermissionRationalesDialogOnBootstrap ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "HomeScreenUiState(shouldShowAgreementDialogOnBootstrap=" + shouldShowAgreementDialogOnBootstrap
                + ", shouldShowDisagreementDialogOnBootstrap=" + shouldShowDisagreementDialogOnBootstrap
                + ", shouldShowPermissionRationalesDialogOnBootstrap=" + shouldShowPermissionRationalesDialogOnBootstrap + ")";
    }
}
