/*
 * Constructs SettingsPreferences around the Context resolved from the Koin scope. It creates one
 * per call and leaves the parameters unused.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsPreferencesFactory : Function2<Scope, ParametersHolder, SettingsPreferences> {

    override fun invoke(_sc: Scope, parameters: ParametersHolder): SettingsPreferences =
        SettingsPreferences(context = _sc.get<Context>())
}
