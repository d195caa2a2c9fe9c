package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences


import org.koin.core.scope.Scope

/**
 * Resolves Context from the scope; the passed parameters are not used.
 */
class SettingsPreferencesFactory : Function2<Scope, a_2, SettingsPreferences> {

    override fun invoke(_sc: Scope, parameters: a_2): SettingsPreferences =
        SettingsPreferences(context = _sc.get<Context>())
}
