package com.nordadex.beautyplusvideo

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.ImageRemoveWatermarkApi


import org.koin.core.scope.Scope

/**
 * Needs nothing from the scope; each invoke yields a fresh ImageRemoveWatermarkApi.
 */
class ImageRemoveWatermarkApiFactory : Function2<Scope, a_2, ImageRemoveWatermarkApi> {

    override fun invoke(p1: Scope, p2: a_2): ImageRemoveWatermarkApi =
        ImageRemoveWatermarkApi()
}
