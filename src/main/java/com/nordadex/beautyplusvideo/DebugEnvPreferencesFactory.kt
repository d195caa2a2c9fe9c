/*
 * Creates DebugEnvPreferences from the Context that the Koin scope provides. It returns a fresh
 * object per call, and the definition parameters are unused.
 */
package com.nordadex.beautyplusvideo

import android.content.Context

import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvPreferences


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DebugEnvPreferencesFactory : Function2<Scope, ParametersHolder, DebugEnvPreferences> {

    override fun invoke(_sc: Scope, parameters: ParametersHolder): DebugEnvPreferences =
        DebugEnvPreferences(context = _sc.get<Context>())
}
