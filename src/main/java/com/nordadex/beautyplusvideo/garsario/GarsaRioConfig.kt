/*
 * Holds the settings for a GarsaRio view in one immutable data class where every field has a
 * default, so callers set only what differs by named arguments or copy.
 */
package com.nordadex.beautyplusvideo.garsario

import com.renvozo.mtmvcore.backend.android.AndroidApplicationConfiguration

data class GarsaRioConfig(

    val outputWidth: Int = 1080,

    val outputHeight: Int = 1920,

    val previewFps: Int = 30,

    val saveFps: Int = 30,

    val viewBgColor: String = "#ffffffff",

    val timelineBgColor: String = "#ffffffff",

    val landscapeClearColor: String = "#ffffffff",

    val glViewType: AndroidApplicationConfiguration.GLViewType = AndroidApplicationConfiguration.GLViewType.TextureView,

    val enableTouchEvents: List<GarsaRioTouchEvent> = listOf(),

    val enableGarsaRioEffect: GarsaRioEffect? = null,

    val isLooping: Boolean = true,

    val touchEnabled: Boolean = true,

    val borderColor: String? = null,

)
