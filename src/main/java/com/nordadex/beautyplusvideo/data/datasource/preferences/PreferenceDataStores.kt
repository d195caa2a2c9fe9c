/*
 * Gives each preference file's DataStore a single Context property, so callers need not know which
 * holder class owns the delegate. Every getter forwards to that holder's store delegate and passes
 * the holder's delegates[0] as the property that getValue needs.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The Context accessors of the preference files' DataStores. Each store is the `by
 * preferencesDataStore(name)` delegate held by its keys class, read with that class's property.
 */
val Context.settingsDataStore: DataStore<Preferences>
    get() = SettingsPreferences2.store.getValue(this, SettingsPreferences2.delegates[0])

/**
 * This is the store that MaterialPreferenceKeys' keys belong to, since that alias names
 * MaterialPreferences2.
 */
val Context.materialDataStore: DataStore<Preferences>
    get() = MaterialPreferences2.store.getValue(this, MaterialPreferences2.delegates[0])

/**
 * The google_review store, whose keys are read through the GoogleReviewPreferenceKeys alias.
 */
val Context.googleReviewDataStore: DataStore<Preferences>
    get() = GoogleReviewPreferences2.store.getValue(this, GoogleReviewPreferences2.delegates[0])

val Context.cutoutDataStore: DataStore<Preferences>
    get() = CutoutPreferences.store.getValue(this, CutoutPreferences.delegates[0])

val Context.commonDisposableDataStore: DataStore<Preferences>
    get() = CommonDisposablePreferences.store.getValue(this, CommonDisposablePreferences.delegates[0])

/**
 * Here the delegate is SubscriptionPreferences.billing_expire_time, not a property named store.
 */
val Context.billingExpireTimeStore: DataStore<Preferences>
    get() = SubscriptionPreferences.billing_expire_time.getValue(this, SubscriptionPreferences.delegates[0])

val Context.enhanceDataStore: DataStore<Preferences>
    get() = EnhancePreferences.store.getValue(this, EnhancePreferences.delegates[0])

val Context.devilDataStore: DataStore<Preferences>
    get() = DevilPreferences.store.getValue(this, DevilPreferences.delegates[0])

val Context.magicBackgroundDataStore: DataStore<Preferences>
    get() = MagicBackgroundPreferences.store.getValue(this, MagicBackgroundPreferences.delegates[0])

val Context.magicReplaceDataStore: DataStore<Preferences>
    get() = MagicReplacePreferences.store.getValue(this, MagicReplacePreferences.delegates[0])
