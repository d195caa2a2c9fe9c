package ui.unit

/**
 * width sits in the high 32 bits and height in the low 32, as float bits. For example,
 * 0x40000000_3F800000 is 2.0 x 1.0.
 */
@JvmInline
public value class DpSize(
    public val packedValue: Long
) {
    /**
     * The horizontal aspect of the size in [Dp].
     */
    public val width: Dp
        get() {
            // Throws IllegalStateException on Unspecified.
            check(this != Unspecified) { "DpSize is unspecified" }
            return Dp(Float.fromBits((packedValue shr 32).toInt()))
        }

    /**
     * The vertical aspect of the size in [Dp].
     */
    public val height: Dp
        get() {
            check(this != Unspecified) { "DpSize is unspecified" }
            return Dp(Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()))
        }

    /**
     * Convert this [DpSize] to a human-readable string
     */
    public override fun toString(): String {
        // Compares bits directly, since reading width here would throw for Unspecified.
        return if (packedValue != Unspecified.packedValue) {
            "$width" + " x $height"
        } else {
            "DpSize.Unspecified"
        }
    }

    /**
     * Companion object for referencing a constant that represents an unspecified [DpSize]
     */
    public companion object {
        /**
         * A size with zero width and zero height
         */
        public val Zero: DpSize = DpSize(Dp(0f), Dp(0f))

        /**
         * A size whose [width] and [height] are unspecified
         */
        public val Unspecified: DpSize = DpSize(Dp(Float.NaN), Dp(Float.NaN))
    }
}
