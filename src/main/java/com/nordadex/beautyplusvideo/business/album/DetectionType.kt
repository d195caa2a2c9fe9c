/*
 * Chooses which check the album applies to a picked image.
 */
package com.nordadex.beautyplusvideo.business.album

enum class DetectionType {
    FACE, BODY
}
