/*
 * Koin-style definition function that builds a new AiEraserApi on every call, reading neither the
 * scope nor the parameters.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.api.eraser.AiEraserApi


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AiEraserApiFactory : Function2<Scope, ParametersHolder, AiEraserApi> {

    override fun invoke(p1: Scope, p2: ParametersHolder): AiEraserApi = AiEraserApi()
}
