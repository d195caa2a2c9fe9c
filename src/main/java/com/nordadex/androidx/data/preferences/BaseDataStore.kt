/*
 * Extension functions over a Preferences DataStore that read keys as flows or one-shot values, and
 * write, remove or wipe entries inside edit transactions. Each reader maps every emitted
 * Preferences snapshot to the key's value, falling back to a default or null, and runs its
 * upstream on the IO dispatcher.
 */
package com.nordadex.androidx.data.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * distinctUntilChanged drops repeated values, so edits to other keys do not re-emit here.
 */
fun <T> DataStore<Preferences>.getFlow(key: Preferences.Key<T>, default: T) = flow {
    this@getFlow.data.collect {
        emit(it[key] ?: default)
    }
}.distinctUntilChanged().flowOn(Dispatchers.IO)

fun <T> DataStore<Preferences>.getNullableFlow(key: Preferences.Key<T>) = flow {
    this@getNullableFlow.data.collect {
        emit(it[key])
    }
}.distinctUntilChanged().flowOn(Dispatchers.IO)

suspend fun <T> DataStore<Preferences>.optionValue(key: Preferences.Key<T>) = flow {
    this@optionValue.data.collect {
        emit(it[key])
    }
}.flowOn(Dispatchers.IO).firstOrNull()

/**
 * first() stops collecting after the first snapshot, returning the default when the key is unset.
 */
suspend fun <T> DataStore<Preferences>.requireValue(key: Preferences.Key<T>, default: T) = flow {
    this@requireValue.data.collect {
        emit(it[key] ?: default)
    }
}.flowOn(Dispatchers.IO).first()

suspend fun <T> DataStore<Preferences>.setValue(key: Preferences.Key<T>, value: T?) {
    edit {
        // A null value deletes an existing key; a null for an absent key leaves the store
        // untouched.
        if (it.contains(key) && value == null) {
            it.remove(key)
        } else if (value != null) {
            it[key] = value
        }
    }
}

suspend fun DataStore<Preferences>.clear() {
    edit {
        it.clear()
    }
}

/**
 * All listed keys go in one edit, so observers see a single update.
 */
suspend fun DataStore<Preferences>.clear(vararg keys: Preferences.Key<*>) {
    edit {
        keys.forEach { key ->
            it.remove(key)
        }
    }
}

suspend fun DataStore<Preferences>.remove(key: Preferences.Key<Any>) {
    edit {
        it.remove(key)
    }
}
