/*
 * Names each destination a deep link can open. firstOrNull in parseDeepLink takes the first entry
 * whose router equals the type parameter, so a duplicate string would hide later entries.
 */
package com.nordadex.beautyplusvideo.business.deeplink

enum class LinkRouter(val router: String) {
    ENHANCE("enhance"),//超清
    ERASER("eraser"),//消除
    FACIAL("facial"),//美颜
    MAKE_UP("makeup"),//美妆
    CUTOUT("cutout"),//抠图
    REMOVE_WATERMARK("removeWatermark"),
    FACIAL_RESHAPE("facialReshape"),
    MAGIC_BACKGROUND("aiBackground"),
    AI_REPLACE("aiReplace"),
    SUBSCRIPTION_PAGE("subscriptionPage"),
    WEB("web"),
    BROWSER("browser"),
    VIDEO_CUT_OUT("videoCutout")
}
