package com.nordadex.uikit

/** [value] dp in pixels, as a float. */
fun getDpf(value: Number): Float = value.toFloat() * UIKitContext.density

/** [value] dp in whole pixels, rounded. */
fun getDp(value: Number): Int = (getDpf(value) + 0.5f).toInt()

/** This many dp in pixels, as a float. */
@JvmName("toDpf")
fun Number.getDpf(): Float = getDpf(this)

/** This many dp in pixels, as a float. */
val Number.dpf: Float
    @JvmName("dpfOf") get() = getDpf(this)

/** This many dp in whole pixels. */
val Number.dp: Int
    @JvmName("dpOf") get() = getDp(this)
