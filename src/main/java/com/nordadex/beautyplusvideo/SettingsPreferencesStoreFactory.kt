package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferencesStore


import org.koin.core.scope.Scope

/**
 * Separate from SettingsPreferences, though both are built only from the scope's Context.
 */
class SettingsPreferencesStoreFactory : Function2<Scope, a_2, SettingsPreferencesStore> {

    override fun invoke(_sc: Scope, parameters: a_2): SettingsPreferencesStore =
        SettingsPreferencesStore(context = _sc.get<Context>())
}
