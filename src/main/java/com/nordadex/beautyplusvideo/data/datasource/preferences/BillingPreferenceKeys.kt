/*
 * Gathers BillingPreferences2's store and keys under one importable object, which keeps no state
 * of its own.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The "billing" DataStore and its keys, all held by BillingPreferences2. */
object BillingPreferenceKeys {
    /**
     * getValue needs the delegated property, so BillingPreferences2's delegates[0] is passed along
     * with the Context.
     */
    val Context.store: DataStore<Preferences>
        get() = BillingPreferences2.store.getValue(this, BillingPreferences2.delegates[0])

    /**
     * These are aliases: each one names the same key object as BillingPreferences2.
     */
    val overseaGid = BillingPreferences2.overseaGid
    val adjustId = BillingPreferences2.adjustId
    val firebaseId = BillingPreferences2.firebaseId
    val subExpireTimeMs = BillingPreferences2.subExpireTimeMs
    val forceSubscribed = BillingPreferences2.forceSubscribed
    val shareToExportDialogShowed = BillingPreferences2.shareToExportDialogShowed
    val firstUseTime = BillingPreferences2.firstUseTime
}
