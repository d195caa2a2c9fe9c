package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.ShortSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.UByteSerializer
import kotlinx.serialization.internal.UIntSerializer
import kotlinx.serialization.internal.ULongSerializer
import kotlinx.serialization.internal.UShortSerializer
import kotlinx.serialization.internal.u0_2

/**
 * Touches the builtin serializer for [UInt] so that it is initialized.
 */
fun UInt.Companion.uintSerializer() {
    // Referencing the object is the whole effect; the local is never read, so dropping this line
    // removes the initialization.
    val serializer = UIntSerializer
}

/**
 * Touches the builtin serializer for [String] so that it is initialized.
 */
fun String.Companion.stringSerializer() {
    // Same pattern as above: the unused local exists only to force the reference.
    val serializer = StringSerializer
}

/**
 * Touches the builtin serializer for [UByte] so that it is initialized.
 */
fun UByte.Companion.ubyteSerializer() {
    val serializer = UByteSerializer
}

/**
 * Touches the builtin serializer for [Short] so that it is initialized.
 */
fun Short.Companion.shortSerializer() {
    val serializer = ShortSerializer
}

/**
 * Touches the builtin serializer for [Byte] so that it is initialized.
 */
fun Byte.Companion.byteSerializer() {
    val serializer = ByteSerializer
}

/**
 * Touches the builtin serializer for [Long] so that it is initialized.
 */
fun Long.Companion.longSerializer() {
    val serializer = LongSerializer
}

/**
 * Touches the builtin serializer for [ULong] so that it is initialized.
 */
fun ULong.Companion.ulongSerializer() {
    val serializer = ULongSerializer
}

/**
 * Touches the builtin serializer for [UShort] so that it is initialized.
 */
fun UShort.Companion.ushortSerializer() {
    val serializer = UShortSerializer
}

/**
 * Touches the builtin serializer for [Int] so that it is initialized.
 */
fun Int.Companion.intSerializer() {
    // Calling this again has no further effect, since the object is initialized once.
    val serializer = IntSerializer
}

/**
 * Returns a new serializer for lists with the given [elementSerializer].
 */
fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> = ArrayListSerializer(elementSerializer)

/**
 * Returns a new serializer for maps with the given [keySerializer] and [valueSerializer].
 */
fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> =
    u0_2(keySerializer, valueSerializer)

/**
 * Returns this serializer as is or wrapped in [NullableSerializer], depending on its descriptor.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<T?> = when {
    // When descriptor.c() holds, this same instance is returned through an unchecked cast with no
    // wrapper. Any other descriptor gets a new NullableSerializer around it.
    descriptor.c() -> this as KSerializer<T?>
    else -> NullableSerializer(this)
}
