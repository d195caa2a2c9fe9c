package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.preferences.PlaybackPreferencesStore


import org.koin.core.scope.Scope

/**
 * Needs a Context in the scope; Koin's get throws if none is registered.
 */
class PlaybackPreferencesStoreFactory : Function2<Scope, a_2, PlaybackPreferencesStore> {

    override fun invoke(_sc: Scope, parameters: a_2): PlaybackPreferencesStore =
        PlaybackPreferencesStore(context = _sc.get<Context>())
}
