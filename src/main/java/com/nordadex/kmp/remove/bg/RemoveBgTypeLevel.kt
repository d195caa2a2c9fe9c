/*
 * Maps model levels to raw strings and back through its companion serializer. Encoding writes
 * rawValue as a plain string. Decoding matches the input against each entry's rawValue and throws
 * for anything else, so the serialized form is "1" rather than the entry name LEVEL_1.
 */
package com.nordadex.kmp.remove.bg

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Background removal model level, serialized as its raw string value. */
internal enum class RemoveBgTypeLevel(internal val rawValue: String) {
    NONE("none"),
    LEVEL_1("1"),
    LEVEL_2("2"),
    LATEST("latest");

    override fun toString(): String {
        return rawValue
    }


    companion object Serializer : KSerializer<RemoveBgTypeLevel> {

        /**
         * Declared as a primitive string, so formats encode the value as a bare string rather than
         * a structure.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TypeLevel", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: RemoveBgTypeLevel) {
            encoder.encodeString(value.rawValue)
        }

        /**
         * Matching is exact and case-sensitive, so input such as "Latest" or "3" throws
         * UnsupportedOperationException instead of falling back to a default.
         */
        override fun deserialize(decoder: Decoder): RemoveBgTypeLevel {
            val rawValue = decoder.decodeString()
            return when (rawValue) {
                NONE.rawValue -> NONE
                LEVEL_1.rawValue -> LEVEL_1
                LEVEL_2.rawValue -> LEVEL_2
                LATEST.rawValue -> LATEST
                else -> throw UnsupportedOperationException("Failed to convert raw value to TypeLevel: $rawValue")
            }
        }
    }
}
