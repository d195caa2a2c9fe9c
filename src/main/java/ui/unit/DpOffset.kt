package ui.unit

/**
 * x sits in the high 32 bits and y in the low 32, as float bits. For example, 0x3F800000_40000000
 * holds x = 1.0 and y = 2.0.
 */
@JvmInline
public value class DpOffset(
    public val packedValue: Long
) {
    /**
     * Returns the horizontal component of this [DpOffset]
     */
    public val x: Dp
        get() {
            // Throws IllegalStateException on Unspecified.
            check(this != Unspecified) { "DpOffset is unspecified" }
            return Dp(Float.fromBits((packedValue shr 32).toInt()))
        }

    /**
     * Returns the vertical component of this [DpOffset]
     */
    public val y: Dp
        get() {
            check(this != Unspecified) { "DpOffset is unspecified" }
            return Dp(Float.fromBits((packedValue and 0xFFFFFFFFL).toInt()))
        }

    /**
     * Convert this DpOffset to a human-readable string
     */
    public override fun toString(): String {
        // Compares bits directly, since reading x here would throw for Unspecified.
        return if (packedValue != Unspecified.packedValue) {
            "($x" + ", $y)"
        } else {
            "DpOffset.Unspecified"
        }
    }

    /**
     * Companion object for referencing a constant that represents an unspecified [DpOffset]
     */
    public companion object {
        /**
         * A special value representing no offset specified.
         */
        public val Unspecified: DpOffset = DpOffset(Dp(Float.NaN), Dp(Float.NaN))

        /**
         * A [DpOffset] whose [x] and [y] are both zero.
         */
        public val Zero: DpOffset = DpOffset(Dp(0f), Dp(0f))
    }
}
