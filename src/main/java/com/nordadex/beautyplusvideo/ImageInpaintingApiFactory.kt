package com.nordadex.beautyplusvideo

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.api.inpainting.ImageInpaintingApi


import org.koin.core.scope.Scope

/**
 * Builds ImageInpaintingApi with no arguments; both inputs are ignored.
 */
class ImageInpaintingApiFactory : Function2<Scope, a_2, ImageInpaintingApi> {

    override fun invoke(p1: Scope, p2: a_2): ImageInpaintingApi =
        ImageInpaintingApi()
}
