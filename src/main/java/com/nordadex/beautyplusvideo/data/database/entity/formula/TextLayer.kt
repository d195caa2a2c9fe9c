package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

/**
 * One styled layer of a formula text, read from the template JSON; GarsaRioHelper.applyTextLayer
 * applies it to the text effect's layer at layerId. Null attributes leave the effect's own value.
 */
@Keep
data class TextLayer(
    var layerId: Int? = null,
    var text: String? = null,
    var fontId: String? = null,
    var fontSize: Float? = null,
    var color: String? = null,
    var textAlpha: Float? = null,
    var isBold: Boolean? = null,
    var isItalic: Boolean? = null,
    var isUnderline: Boolean? = null,
    var isStrikeThrough: Boolean? = null,
    var lineSpacing: Float? = null,
    var wordSpacing: Float? = null,
    var isVertical: Boolean? = null,
    var verticalAlignment: Int? = null,
    var horizontalAlignment: Int? = null,
    var isPreset: Boolean? = null,
    var backgroundEnable: Boolean? = null,
    val backgroundColor: String? = null,
    val backgroundAlpha: Float? = null,
    val backgroundLayerCornerRadius: Float? = null,
    val backgroundColorEdge: Float? = null,
    val backgroundHidden: Boolean? = null,
    val hollowEnable: Boolean? = null,
    val hollowHidden: Boolean? = null,
    val hollowColor: String? = null,
    val hollowAlpha: Float? = null,
    val hollowWidth: Float? = null,
    val glowStrokeWidth: Float? = null,
    val strokeEnable: Boolean? = null,
    val strokeColor: String? = null,
    val strokeAlpha: Float? = null,
    val strokeWidth: Float? = null,
    val strokeHidden: Boolean? = null,
    val shadowEnable: Boolean? = null,
    val shadowColor: String? = null,
    val shadowAlpha: Float? = null,
    val shadowAngle: Float? = null,
    val shadowBlurRadius: Float? = null,
    val shadowOffset: Float? = null,
    val shadowHidden: Boolean? = null,
    val openingAnimation: Animation? = null,
    val endingAnimation: Animation? = null,
    val loopingAnimation: Animation? = null,
    val groupAnimation: Animation? = null
) {
    /** The downloaded font of fontId; runtime state, so Gson skips it and copy() leaves it out. */
    @Transient
    var fontEntity: TextFontEntity? = null
}
