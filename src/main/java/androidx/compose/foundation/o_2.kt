package androidx.compose.foundation

/**
 * The full-view quad that PixEngine's GL layers draw as a triangle strip: a holds the vertex
 * positions in clip space, b the matching texture coordinates.
 */
object o_2 {
    @JvmField
    val a = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

    @JvmField
    val b = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
}
