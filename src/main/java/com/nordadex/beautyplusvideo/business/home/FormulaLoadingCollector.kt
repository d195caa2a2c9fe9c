/*
 * On a true value, starts the video studio and then writes false back to isFormulaLoadingSuccess;
 * false values do nothing.
 */
package com.nordadex.beautyplusvideo.business.home

import kotlinx.coroutines.flow.FlowCollector

class FormulaLoadingCollector(val screen: HomeScreen) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            screen.startVideoStudio()
            screen.homeScreenStateHolder.isFormulaLoadingSuccess.value = false
        }
    }
}
