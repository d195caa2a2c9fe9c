/*
 * Koin definition for ImageRemoveWatermarkApi that constructs a new instance on every call and
 * ignores both of its arguments.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.ImageRemoveWatermarkApi


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImageRemoveWatermarkApiFactory : Function2<Scope, ParametersHolder, ImageRemoveWatermarkApi> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ImageRemoveWatermarkApi =
        ImageRemoveWatermarkApi()
}
