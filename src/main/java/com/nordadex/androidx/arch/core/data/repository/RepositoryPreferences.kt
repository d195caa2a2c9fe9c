package com.nordadex.androidx.arch.core.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The store where each Repository keeps its data version under its name.
 */
val Context.repositoryPreferences: DataStore<Preferences> by preferencesDataStore(name = "repository_preferences")
