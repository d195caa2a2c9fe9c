/*
 * Holds shadow and stroke settings, plus mutable flags marking whether each color was taken from a
 * picker.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

@Keep
data class Layer(
    val shadowAlpha: Float,
    val shadowBlur: Float,
    val shadowColor: String?,
    val shadowDistance: Int,
    val shadowRadian: Float,
    val strokeAlpha: Float,
    val strokeColor: String?,
    val strokeSize: Float,
) {
    /**
     * These flags are declared in the body, so equals, hashCode and toString ignore them and copy
     * resets them to false.
     */
    var isShadowColorFromPicker: Boolean = false
    var isStrokeColorFromPicker: Boolean = false
}
