package com.nordadex.androidx.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/** The value stored under [key], or null when none is. */
suspend fun <T> DataStore<Preferences>.get(key: Preferences.Key<T>): T? = data.first()[key]

/** The values stored under [key], skipping the times it is unset. */
fun <T> DataStore<Preferences>.preferenceFlow(key: Preferences.Key<T>): Flow<T> = data.mapNotNull { it[key] }
