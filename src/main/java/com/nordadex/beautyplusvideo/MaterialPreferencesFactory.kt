/*
 * Creates MaterialPreferences with the Context resolved from the Koin scope. Each call returns a
 * new instance, and the parameters are ignored.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MaterialPreferencesFactory : Function2<Scope, ParametersHolder, MaterialPreferences> {

    override fun invoke(_sc: Scope, parameters: ParametersHolder): MaterialPreferences =
        MaterialPreferences(context = _sc.get<Context>())
}
