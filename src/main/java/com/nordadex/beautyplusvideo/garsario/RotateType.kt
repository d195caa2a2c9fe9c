/*
 * Rotation choices whose rawValue is the angle in degrees.
 */
package com.nordadex.beautyplusvideo.garsario

enum class RotateType(val rawValue: Int) {

    ROTATE_0(0),

    ROTATE_90(90),

    ROTATE_180(180),

    ROTATE_270(270);

}
