/*
 * Wraps the billing DataStore obtained through BillingPreferenceKeys with suspend getters and two
 * setters over its keys. String getters return null when a key is unset, Long getters fall back to
 * 0 and Boolean getters to false. setSubExpireTimeMs writes the key that getSubExpireTimeMs reads.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.compose.foundation.gestures.snapping.h
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.protobuf.d1_2
import base.BasePreferences
import com.nordadex.androidx.data.preferences.get

class BillingPreferences(context: Context) : BasePreferences() {

    /**
     * run puts BillingPreferenceKeys in scope so that its store extension can be called on
     * context.
     */
    val dataStore: DataStore<Preferences> = BillingPreferenceKeys.run { context.store }

    suspend fun getSecondaryString(): String? {
        // The method and key names differ: this returns whatever is stored under adjustId, or
        // null.
        return dataStore.get(BillingPreferenceKeys.adjustId)
    }

    suspend fun getTertiaryString(): String? {
        return dataStore.get(BillingPreferenceKeys.firebaseId)
    }

    suspend fun getFirstUseTime(): Long {
        return dataStore.get(BillingPreferenceKeys.firstUseTime) ?: 0L
    }

    suspend fun getPrimaryString(): String? {
        return dataStore.get(BillingPreferenceKeys.overseaGid)
    }

    suspend fun isForceSubscribed(): Boolean {
        return dataStore.get(BillingPreferenceKeys.forceSubscribed) ?: false
    }

    /**
     * Null is passed on unchanged with the overseaGid key, the same key getPrimaryString reads.
     */
    suspend fun setPrimaryString(value: String?) {
        h.g(dataStore, BillingPreferenceKeys.overseaGid, value)
    }

    suspend fun setSubExpireTimeMs(value: Long) {
        d1_2.f(dataStore, BillingPreferenceKeys.subExpireTimeMs, value)
    }

    suspend fun getSubExpireTimeMs(): Long {
        return dataStore.get(BillingPreferenceKeys.subExpireTimeMs) ?: 0L
    }

    suspend fun isShareToExportDialogShowed(): Boolean {
        return dataStore.get(BillingPreferenceKeys.shareToExportDialogShowed) ?: false
    }
}
