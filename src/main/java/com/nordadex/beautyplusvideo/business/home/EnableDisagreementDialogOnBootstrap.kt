package com.nordadex.beautyplusvideo.business.home

private class EnableDisagreementDialogOnBootstrap(val `$receiver`: HomeScreen) : () -> Unit {
    override fun invoke() {
        // Sets only the disagreement flag; the agreement flag keeps its value.
        `$receiver`.homeScreenStateHolder.setShouldShowDisagreementDialogOnBootstrap(true)
    }
}
