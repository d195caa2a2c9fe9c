package com.nordadex.beautyplusvideo

import android.content.Context

import ch.a_2

import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences


import org.koin.core.scope.Scope

/**
 * Context is resolved from the scope, so the scope needs a Context binding.
 */
class DebugEnvPreferencesFactory : Function2<Scope, a_2, DebugEnvPreferences> {

    override fun invoke(_sc: Scope, parameters: a_2): DebugEnvPreferences =
        DebugEnvPreferences(context = _sc.get<Context>())
}
