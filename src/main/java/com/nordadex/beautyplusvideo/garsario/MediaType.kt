/*
 * Marks media as video or image, each with an integer code.
 */
package com.nordadex.beautyplusvideo.garsario

enum class MediaType(val rawValue: Int){

    VIDEO(0),

    IMAGE(1)

}
