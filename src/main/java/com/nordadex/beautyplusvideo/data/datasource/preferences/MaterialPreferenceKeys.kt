package com.nordadex.beautyplusvideo.data.datasource.preferences

/** The keys of the "material" DataStore are held by MaterialPreferences2. */
typealias MaterialPreferenceKeys = MaterialPreferences2
