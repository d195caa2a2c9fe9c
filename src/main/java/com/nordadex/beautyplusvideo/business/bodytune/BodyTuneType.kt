/*
 * The display states a body-part button can take; withType treats Select specially.
 */
package com.nordadex.beautyplusvideo.business.bodytune

enum class BodyTuneType {
    Normal,
    UnEnabled,
    Select
}
