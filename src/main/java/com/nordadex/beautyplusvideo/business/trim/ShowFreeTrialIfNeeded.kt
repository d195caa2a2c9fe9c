/*
 * Calls the free-trial callback when a subscription is needed and otherwise does nothing.
 */
package com.nordadex.beautyplusvideo.business.trim

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.showFreeTrialIfNeeded(needSubscription: Boolean, onFreeTrialShow: () -> Unit) {
    if (needSubscription) {
        onFreeTrialShow()
    }
}
