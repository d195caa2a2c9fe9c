/*
 * Holds one immutable set of per-feature face reshape values as floats, plus an integer index,
 * with the data-class equality, copy and component functions Kotlin generates.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep

/**
 * Stops code shrinking from removing or renaming this class and its fields, so any lookup by field
 * name still matches these property names.
 */
@Keep
data class FacialReshape(
    val chinSize: Float,
    val eyebrowsAngle: Float,
    val eyebrowsDistance: Float,
    val eyebrowsHeight: Float,
    val eyebrowsRidge: Float,
    val eyebrowsThickness: Float,
    val eyesAngle: Float,
    val eyesDistance: Float,
    val eyesHeight: Float,
    val eyesLength: Float,
    val eyesPosition: Float,
    val eyesSize: Float,
    val faceShorten: Float,
    val faceSlim: Float,
    val faceWidth: Float,
    val foreheadSize: Float,
    val index: Int,
    val lipsFull: Float,
    val lipsMShaped: Float,
    val lipsPosition: Float,
    val lipsSize: Float,
    val lipsSmile: Float,
    val middleFace: Float,
    val noseBridge: Float,
    val noseRoot: Float,
    val noseSize: Float,
    val noseStretch: Float,
    val noseTipSize: Float,
    val noseWidth: Float
)
