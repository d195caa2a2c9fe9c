/*
 * Produces a fresh ImageInpaintingApi whenever Koin invokes it. It draws nothing from the scope or
 * the definition parameters.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.api.inpainting.ImageInpaintingApi


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImageInpaintingApiFactory : Function2<Scope, ParametersHolder, ImageInpaintingApi> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ImageInpaintingApi =
        ImageInpaintingApi()
}
