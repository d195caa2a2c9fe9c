package com.nordadex.beautyplusvideo.business.devil.debugenv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The "debug_env" preferences DataStore that DebugEnvPreferences2 delegates to. */
val Context.debugEnvPreferencesStore: DataStore<Preferences>
    get() = DebugEnvPreferences2.preferencesStore.getValue(this, DebugEnvPreferences2.propertyDelegates[0])
