package com.nordadex.beautyplusvideo.data.datasource.preferences

import android.content.Context
import base.BasePreferences

/**
 * The "devil" DataStore; its keys are in DevilPreferences.
 */
class SettingsPreferencesStore(
    context: Context
) : BasePreferences() {

    val dataStore = context.devilDataStore

}
