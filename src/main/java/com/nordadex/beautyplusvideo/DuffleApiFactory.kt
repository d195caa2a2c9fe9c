/*
 * Koin definition that returns a new DuffleApi per call, taking nothing from the scope or the
 * parameters.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DuffleApiFactory : Function2<Scope, ParametersHolder, DuffleApi> {

    override fun invoke(p1: Scope, p2: ParametersHolder): DuffleApi =
        DuffleApi()
}
