package com.nordadex.beautyplusvideo

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.api.eraser.AiEraserApi


import org.koin.core.scope.Scope

/**
 * No dependencies; returns a new AiEraserApi on every invoke.
 */
class AiEraserApiFactory : Function2<Scope, a_2, AiEraserApi> {

    override fun invoke(p1: Scope, p2: a_2): AiEraserApi = AiEraserApi()
}
