/*
 * Hides the subscription dialog through the holder whenever true is emitted. A false emission
 * changes nothing.
 */
package com.nordadex.beautyplusvideo.business.subscription

import kotlinx.coroutines.flow.FlowCollector

class DialogHideCollector(private val holder: SubscriptionStateHolder) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            holder.setSubDialogVisibility(false)
        }
    }
}
