package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.preferences.DataStorePreferences


import org.koin.core.scope.Scope

/**
 * Context comes from the scope; call-site parameters are accepted but never read here.
 */
class DataStorePreferencesFactory : Function2<Scope, a_2, DataStorePreferences> {

    override fun invoke(_sc: Scope, parameters: a_2): DataStorePreferences =
        DataStorePreferences(context = _sc.get<Context>())
}
