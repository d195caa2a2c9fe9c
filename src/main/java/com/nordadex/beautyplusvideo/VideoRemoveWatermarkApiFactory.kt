package com.nordadex.beautyplusvideo

import ch.a_2

import com.nordadex.beautyplusvideo.data.datasource.api.rmwatermark.VideoRemoveWatermarkApi


import org.koin.core.scope.Scope

/**
 * Constructed with no arguments, so neither scope nor parameters affect the result.
 */
class VideoRemoveWatermarkApiFactory : Function2<Scope, a_2, VideoRemoveWatermarkApi> {

    override fun invoke(p1: Scope, p2: a_2): VideoRemoveWatermarkApi =
        VideoRemoveWatermarkApi()
}
