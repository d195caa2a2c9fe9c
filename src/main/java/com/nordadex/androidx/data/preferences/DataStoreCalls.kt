/*
 * Thin adapters over the DataStore<Preferences> helpers optionValue, setValue, getFlow,
 * requireValue and getNullableFlow. Each function only forwards its arguments, and they come both
 * as receiver extensions and as plain functions that take the store first.
 */
package com.nordadex.androidx.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

// The forms the callers use of the helpers in BaseDataStore.kt.

suspend fun <T> DataStore<Preferences>.readValue(key: Preferences.Key<T>): T? = optionValue(key)

/**
 * A null value is passed on to setValue as it is, so what storing null does is decided there.
 */
suspend fun <T> DataStore<Preferences>.writeValue(key: Preferences.Key<T>, value: T?) = setValue(key, value)

suspend fun DataStore<Preferences>.readSet(key: Preferences.Key<Set<String>>): Set<String>? = optionValue(key)

suspend fun DataStore<Preferences>.writeSet(key: Preferences.Key<Set<String>>, value: Set<String>?) = setValue(key, value)

fun <T> dataFlow(store: DataStore<Preferences>, key: Preferences.Key<T>, default: T): Flow<T> = store.getFlow(key, default)

suspend fun <T> readData(store: DataStore<Preferences>, key: Preferences.Key<T>, default: T): T = store.requireValue(key, default)

suspend fun <T> writeData(store: DataStore<Preferences>, key: Preferences.Key<T>, value: T?) = store.setValue(key, value)

fun <T> getFlow(store: DataStore<Preferences>, key: Preferences.Key<T>): Flow<T?> = store.getNullableFlow(key)
