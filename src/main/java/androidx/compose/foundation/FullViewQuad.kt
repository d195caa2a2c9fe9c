package androidx.compose.foundation

/**
 * The full-view quad that PixEngine's GL layers draw as a triangle strip: positions holds the
 * vertex positions in clip space, texCoords the matching texture coordinates.
 */
object FullViewQuad {
    @JvmField
    val positions = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

    @JvmField
    val texCoords = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
}
