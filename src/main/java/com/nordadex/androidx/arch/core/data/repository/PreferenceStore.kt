/*
 * Holds the context's repositoryPreferences DataStore, where repositories keep their stored
 * version numbers.
 */
package com.nordadex.androidx.arch.core.data.repository

import android.content.Context

class PreferenceStore(context: Context) {
    val dataStore = context.repositoryPreferences
}
