package com.nordadex.beautyplusvideo.business.album

import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute

/**
 * Only title and screen are required; every other option defaults to null and passes unchanged
 * into the album screen config.
 */
fun NavController.startAlbumScreen(
    title: String,
    screen: ScreenRoute?,
    mediaType: MediaType? = null,
    detectionType: DetectionType? = null,
    blackList: Array<String>? = null,
    subtitle: String? =  null
) {
    navigate(AlbumScreen.getRouteInstance()) {
        AlbumScreen.Companion.Config(
            title = title,
            screen = screen,
            mediaType = mediaType,
            detectionType = detectionType,
            subtitle = subtitle,
            blackList = blackList
        ).generate()
    }
}
