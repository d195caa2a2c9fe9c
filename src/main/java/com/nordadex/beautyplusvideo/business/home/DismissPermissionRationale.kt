/*
 * Closes the permission rationale dialog now and clears its flag so it is not shown again on
 * bootstrap.
 */
package com.nordadex.beautyplusvideo.business.home

internal class DismissPermissionRationale(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        `$receiver`.homeScreenStateHolder.hidePermissionRationalesDialog()
        `$receiver`.homeScreenStateHolder.setShouldShowPermissionRationalesDialogOnBootstrap(false)
    }
}
