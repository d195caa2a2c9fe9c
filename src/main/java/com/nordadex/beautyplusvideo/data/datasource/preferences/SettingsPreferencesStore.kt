package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import base.BasePreferences

/**
 * Declares no keys yet; dataStore is private, so any read or write must be added here.
 */
class SettingsPreferencesStore(
    context: Context
) : BasePreferences() {

    private val dataStore = context.devilDataStore

}
