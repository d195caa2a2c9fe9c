package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.preferences.BooleanPreferences


import org.koin.core.scope.Scope

/**
 * Wraps the scope's Context only; the parameters argument is never read.
 */
class BooleanPreferencesFactory : Function2<Scope, a_2, BooleanPreferences> {

    override fun invoke(_sc: Scope, parameters: a_2): BooleanPreferences =
        BooleanPreferences(context = _sc.get<Context>())
}
