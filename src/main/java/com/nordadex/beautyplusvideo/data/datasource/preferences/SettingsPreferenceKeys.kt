package com.nordadex.beautyplusvideo.data.datasource.preferences

/** The keys of the "settings" DataStore are held by SettingsPreferences2. */
typealias SettingsPreferenceKeys = SettingsPreferences2
