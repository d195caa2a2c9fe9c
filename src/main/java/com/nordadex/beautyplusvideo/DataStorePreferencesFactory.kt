/*
 * Constructs DataStorePreferences with the Context resolved from the passed Koin scope. Each call
 * yields a new instance, and the definition parameters are ignored.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import com.nordadex.beautyplusvideo.data.datasource.preferences.DataStorePreferences


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataStorePreferencesFactory : Function2<Scope, ParametersHolder, DataStorePreferences> {

    override fun invoke(_sc: Scope, parameters: ParametersHolder): DataStorePreferences =
        DataStorePreferences(context = _sc.get<Context>())
}
