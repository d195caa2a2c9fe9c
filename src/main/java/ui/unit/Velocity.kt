/*
 * Holds a 2D velocity in pixels per second inside one Long, with x as float bits in the high 32
 * and y in the low 32. Arithmetic unpacks both values, works per axis and packs the result again.
 */
package ui.unit

@JvmInline
value class Velocity(val packedValue: Long) {
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    fun copy(x: Float = this.x, y: Float = this.y): Velocity =
            Velocity(packVelocity(x, y))

    operator fun plus(other: Velocity) =
            Velocity(packVelocity(x + other.x, y + other.y))

    operator fun minus(other: Velocity) =
            Velocity(packVelocity(x - other.x, y - other.y))

    override fun toString() = "(${x}, ${y}) px/sec"

    companion object {
        val Zero: Velocity = Velocity(packVelocity(0.0f, 0.0f))
    }
}
