/*
 * Koin definition that constructs a new VideoRemoveWatermarkApi on every invocation, with no
 * dependencies drawn from the scope or the parameters.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.VideoRemoveWatermarkApi


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VideoRemoveWatermarkApiFactory : Function2<Scope, ParametersHolder, VideoRemoveWatermarkApi> {

    override fun invoke(p1: Scope, p2: ParametersHolder): VideoRemoveWatermarkApi =
        VideoRemoveWatermarkApi()
}
