/*
 * Fills a screen builder's argument map with album-screen options: title, target route, media type
 * name, detection type name, abandon suffixes and feature id. Nullable inputs reach put as null,
 * and the two type values are stored by their name rather than as objects.
 */
package com.nordadex.beautyplusvideo.business.album

import android.net.Uri
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavOptionsBuilder
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute

internal class AlbumScreenNavOptions(
    private val title: String?,
    private val target: ScreenRoute<*>?,
    private val mediaType: MediaType?,
    private val imageDetectionType: DetectionType?,
    private val abandonSuffixes: Array<out String>,
    private val featureId: String?
) : (ScreenNavOptionsBuilder) -> Unit {
    override fun invoke(builder: ScreenNavOptionsBuilder) {
        // In the abandon_suffixes entry below, each suffix is URL-encoded on its own before
        // joining, so an & or = inside a suffix cannot split the value. For example, suffixes "a
        // b" and "c" store "a%20b&abandon_suffixes=c".
        builder.arguments {
            put("title", title)
            put("target_screen_route", target?.route)
            put("media_type", mediaType?.name)
            put("image_detection_type", imageDetectionType?.name)
            // Always written, even when the array is empty. The array goes straight into the
            // argument map, one query value per suffix.
            arguments["abandon_suffixes"] = abandonSuffixes.joinToString("&abandon_suffixes=") { Uri.encode(it) }
            put("feature_id", featureId)
        }
    }
}
