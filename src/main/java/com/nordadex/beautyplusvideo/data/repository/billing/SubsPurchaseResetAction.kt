/*
 * Resets the stored subscription expiry time to zero through the repository's billing preferences.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

internal class SubsPurchaseResetAction(
    private val repository: BillingRepository
) {

    suspend operator fun invoke() {
        repository.billingPreferences.setSubExpireTimeMs(0)
    }
}
