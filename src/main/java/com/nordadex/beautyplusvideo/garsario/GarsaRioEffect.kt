/*
 * Lists the effect categories: retouch, body, face and makeup.
 */
package com.nordadex.beautyplusvideo.garsario

enum class GarsaRioEffect {
    RETOUCH,

    /**
     * 美体
     */
    BODY_TUNE,

    /**
     * 美颜
     */
    FACE_TUNE,

    /**
     * 美妆
     */
    MAKE_UP,
}
