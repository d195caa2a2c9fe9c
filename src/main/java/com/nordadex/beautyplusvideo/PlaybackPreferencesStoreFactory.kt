/*
 * Builds PlaybackPreferencesStore on the Context that the Koin scope resolves. It yields a new
 * object per invocation, and the definition parameters are never read.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import com.nordadex.beautyplusvideo.data.datasource.preferences.PlaybackPreferencesStore


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlaybackPreferencesStoreFactory : Function2<Scope, ParametersHolder, PlaybackPreferencesStore> {

    override fun invoke(_sc: Scope, parameters: ParametersHolder): PlaybackPreferencesStore =
        PlaybackPreferencesStore(context = _sc.get<Context>())
}
