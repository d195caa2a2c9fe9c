/*
 * Exposes app settings from DataStore preferences as flows and stores remote config in the
 * material preferences. The onboarding flag is shared as a StateFlow in the app scope, and
 * onLoadInitialData collects it so that its upstream stays active. The other flags are cold flows
 * read straight from the settings store. The color theme is mapped from its stored raw value into
 * a shared StateFlow.
 */
package com.nordadex.beautyplusvideo.data.repository

import androidx.compose.foundation.gestures.snapping.h
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.data.preferences.preferenceFlow
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleConfig
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences
import com.nordadex.beautyplusvideo.style.ColorTheme
import datastore.observePreference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SettingsRepository(
  val settingsPreferences: SettingsPreferences,
  val materialPreferences: MaterialPreferences,
  duffleApi: DuffleApi
) : Repository("settings", 1) {
  /**
   * Holds null until DataStore first emits; WhileSubscribed runs the upstream only while something
   * collects.
   */
  val flagState = settingsPreferences.dataStore.observePreference(SettingsPreferenceKeys.shouldShowOnboarding, true)
      .stateIn(scope = App.scope, started = SharingStarted.WhileSubscribed(), initialValue = null)

  /**
   * A StateFlow never completes, so the collect below keeps the calling coroutine suspended until
   * it is cancelled.
   */
  override suspend fun onLoadInitialData() {
    super.onLoadInitialData()
    // Keeps the onboarding flag subscribed once it has a value
    flagState.filterNotNull().collect()
  }

  /**
   * Hands the JSON-encoded config, its key and the material DataStore to h.g, then writes null
   * under makeupUpdate.
   */
  suspend fun setDuffleConfig(duffleConfig: DuffleConfig) {
    h.g(
      materialPreferences.dataStore,
      MaterialPreferenceKeys.duffleConfig,
      Json.encodeToString(duffleConfig)
    )
    materialPreferences.writePreference(MaterialPreferenceKeys.makeupUpdate, null)
  }

  /// api params
  val duffleConfig = duffleApi.createParams()

  /// settings state
  val firstFlag: Flow<Boolean> = settingsPreferences.dataStore.observePreference(SettingsPreferenceKeys.showAgreementDialogOnBootstrap, true)
  val secondFlag: Flow<Boolean> = settingsPreferences.dataStore.observePreference(SettingsPreferenceKeys.showPermissionRationalesDialogOnBootstrap, true)
  /**
   * Reads the same key as flagState, but as a cold flow that each collector runs on its own.
   */
  val thirdFlag: Flow<Boolean> = settingsPreferences.dataStore.observePreference(SettingsPreferenceKeys.shouldShowOnboarding, true)
  val fourthFlag: Flow<Boolean> = settingsPreferences.dataStore.preferenceFlow(SettingsPreferenceKeys.inEu)

  val colorThemeFlow =
    h.valueFlow(settingsPreferences.dataStore, SettingsPreferenceKeys.colorMode, ColorTheme.DEFAULT.rawValue).map {
      ColorTheme(it)
    }.stateIn(scope = App.scope, started = SharingStarted.WhileSubscribed(), initialValue = ColorTheme.DEFAULT)
}
