@file:JvmName("BitmapUtilsKt")

package com.nordadex.beautyplusvideo.utils

import android.graphics.Bitmap

import com.google.android.renderscript.Toolkit

/**
 * Returns a blurred copy of this bitmap.
 *
 * @param radius The radius of the blur kernel.
 */
public fun Bitmap.blur(radius: Int = 25) = Toolkit.blur(this, radius)
