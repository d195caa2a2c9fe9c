package com.nordadex.beautyplusvideo.business.album

import arguments.ArgType
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavOptionsBuilder
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute

internal class AlbumScreenNavOptions(
    private val title: String?,
    private val target: ScreenRoute<out Any?>?,
    private val mediaType: MediaType?,
    private val imageDetectionType: DetectionType?,
    private val abandonSuffixes: Array<out String>,
    private val featureId: String?
) : (ScreenNavOptionsBuilder) -> Unit {
    override fun invoke(builder: ScreenNavOptionsBuilder) {
        builder.setArguments {
            put("title", title)
            // Only the route string is passed on; a null target stores null.
            put("target_screen_route", target?.route)
            // Enum and array arguments are written straight into the argument map
            values["media_type"] = mediaType?.name
            // Enums travel by constant name, so renaming a constant changes the value readers get.
            values["image_detection_type"] = imageDetectionType?.name
            // Always written, even when the array is empty.
            values["abandon_suffixes"] = ArgType.StringArray.serialize(abandonSuffixes)
            put("feature_id", featureId)
        }
    }
}
