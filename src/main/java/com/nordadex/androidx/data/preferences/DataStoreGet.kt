package com.nordadex.androidx.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

/** The value stored under [key], or null when none is. */
suspend fun <T> DataStore<Preferences>.get(key: Preferences.Key<T>): T? = data.first()[key]
