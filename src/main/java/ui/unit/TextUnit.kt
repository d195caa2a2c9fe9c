package ui.unit

@JvmInline
value class TextUnit(val packedValue: Long) {
    /**
     * The unit type bits, kept in bits 32..39 of [packedValue].
     */
    val rawType: Long
        get() = packedValue and 0xFF00000000L

    /**
     * Shifts bits 32..39 down to an index into unitTypes. For example, 0x1_3F800000 gives index 1
     * and value 1.0, printed as 1.0.sp.
     */
    val type: TextUnitType
        get() = unitTypes[(rawType ushr 32).toInt()]

    /**
     * The amount, kept in the low 32 bits of [packedValue].
     */
    val value: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    override fun toString(): String {
        val unitType = type
        return if (unitType == TextUnitType(0L)) {
            "Unspecified"
        } else if (unitType == TextUnitType(0x100000000L)) {
            "${value}.sp"
        } else if (unitType == TextUnitType(0x200000000L)) {
            "${value}.em"
        } else {
            "Invalid"
        }
    }

    companion object {
        /**
         * Unit types, indexed by the unit type bits of a packed value.
         */
        val unitTypes: Array<TextUnitType> =
            arrayOf(TextUnitType(0L), TextUnitType(0x100000000L), TextUnitType(0x200000000L))

        val Unspecified: TextUnit = pack(0L, Float.NaN)
    }
}
