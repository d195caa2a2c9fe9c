/*
 * Wraps the Context looked up in the Koin scope in a new BooleanPreferences. Resolution fails if
 * no Context is registered there, and the parameters go unused.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BooleanPreferencesFactory : Function2<Scope, ParametersHolder, BooleanPreferences> {

    override fun invoke(_sc: Scope, parameters: ParametersHolder): BooleanPreferences =
        BooleanPreferences(context = _sc.get<Context>())
}
