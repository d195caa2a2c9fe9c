/*
 * Holds the popup's selected reason, null until the user picks one. It exposes the mutable flow
 * for writes and a read-only StateFlow over the same instance, alongside the expiry repository.
 */
package com.nordadex.beautyplusvideo.business.subscription.detain

import base.BaseViewModel
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SubscriptionDetainmentStateHolder(
    expireTimeRepository: ExpireTimeRepository,
) : BaseViewModel() {

    val selectedReason = MutableStateFlow<Reason?>(null)
    val selectedReasonFlow: StateFlow<Reason?> = selectedReason

    val repository = expireTimeRepository
}
