package com.nordadex.beautyplusvideo

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.api.enhance.ImageEnhanceApi


import org.koin.core.scope.Scope

/**
 * Takes no dependencies; both the scope and the parameters go unused.
 */
class ImageEnhanceApiFactory : Function2<Scope, a_2, ImageEnhanceApi> {

    override fun invoke(p1: Scope, p2: a_2): ImageEnhanceApi =
        ImageEnhanceApi()
}
