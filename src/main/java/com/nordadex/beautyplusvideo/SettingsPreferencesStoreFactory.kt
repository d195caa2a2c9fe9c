/*
 * Creates SettingsPreferencesStore from the Context looked up in the Koin scope. A fresh instance
 * is returned per call, and the parameters are ignored.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferencesStore


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsPreferencesStoreFactory : Function2<Scope, ParametersHolder, SettingsPreferencesStore> {

    override fun invoke(_sc: Scope, parameters: ParametersHolder): SettingsPreferencesStore =
        SettingsPreferencesStore(context = _sc.get<Context>())
}
