/*
 * Body regions with distinct single-bit ids that can be combined into one bitmask.
 */
package com.nordadex.beautyplusvideo.garsario.listener

enum class BodyParts(val id: Int) {

    HEAD(0x01),

    SLIM_BODY(0x40),

    LEGS(0x80),

    WAIST(0x08),

    SHOULDER(0x20),

    HIP(0x10)

}
