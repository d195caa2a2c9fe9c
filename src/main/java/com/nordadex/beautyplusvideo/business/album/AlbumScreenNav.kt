package com.nordadex.beautyplusvideo.business.album

import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute

/**
 * Only the title is required; every other option defaults to null and passes unchanged into the
 * album screen's arguments.
 */
fun NavController.startAlbumScreen(
    title: String,
    nextRequest: ScreenRoute<*>? = null,
    mediaType: MediaType? = null,
    detectType: DetectionType? = null,
    excludeFormatArray: Array<String>? = null,
    featureId: String? =  null
) {
    navigateScreen(
        AlbumScreen,
        AlbumScreenNavOptions(
            title = title,
            target = nextRequest,
            mediaType = mediaType,
            imageDetectionType = detectType,
            abandonSuffixes = excludeFormatArray ?: emptyArray(),
            featureId = featureId
        )
    )
}
