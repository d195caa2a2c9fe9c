package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences


import org.koin.core.scope.Scope

/**
 * Context comes from the scope; the factory reads nothing from its parameters.
 */
class MaterialPreferencesFactory : Function2<Scope, a_2, MaterialPreferences> {

    override fun invoke(_sc: Scope, parameters: a_2): MaterialPreferences =
        MaterialPreferences(context = _sc.get<Context>())
}
