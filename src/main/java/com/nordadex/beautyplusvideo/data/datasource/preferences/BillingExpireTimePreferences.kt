/*
 * Reads four Long settings from the billing expire-time DataStore, using keys held on
 * SubscriptionPreferences; each getter is suspend and returns 0 when its key has no stored value.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import base.BasePreferences
import com.nordadex.androidx.data.preferences.get

class BillingExpireTimePreferences(context: Context) : BasePreferences() {

    /**
     * Public, so other code can read or write this same store directly instead of going through
     * these getters.
     */
    val dataStore: DataStore<Preferences> = context.billingExpireTimeStore

    suspend fun getNewUserSubscriptionDetainmentTime(): Long {
        // Zero stands in for an unset key, so a stored zero and a missing entry look the same to
        // callers.
        return dataStore.get(SubscriptionPreferences.newUserShowDetainmentTime) ?: 0L
    }

    suspend fun getLifetimeExpireTimeMs(): Long {
        return dataStore.get(SubscriptionPreferences.lifetimeExpireTimeMs) ?: 0L
    }

    suspend fun getSubscriptionDetainmentNextTime(): Long {
        return dataStore.get(SubscriptionPreferences.subscriptionDetainmentNextTime) ?: 0L
    }

    suspend fun getYearlyDiscountExpireTimeMs(): Long {
        return dataStore.get(SubscriptionPreferences.yearlyDiscountExpireTimeMs) ?: 0L
    }
}
