/*
 * Builds RemoveBgApi with the DebugEnvRepository taken from the Koin scope. That repository must
 * be resolvable there, or creation fails; the parameters are ignored.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import com.nordadex.beautyplusvideo.data.datasource.api.rmbg.RemoveBgApi


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemoveBgApiFactory : Function2<Scope, ParametersHolder, RemoveBgApi> {

    override fun invoke(_sc: Scope, parameters: ParametersHolder): RemoveBgApi =
        RemoveBgApi(debugEnvRepository = _sc.get<DebugEnvRepository>())
}
