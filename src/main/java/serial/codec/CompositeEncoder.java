/*
 * Writes the elements of a structure that Encoder.beginStructure or openStructure returns. Each
 * typed write takes the structure's descriptor, an element index and the value. Serializable
 * writes take a serializer that accepts T or a supertype, and a nullable variant is declared for
 * values that may be null.
 */
package serial.codec;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface CompositeEncoder {

    void encodeBooleanElement(
            SerialDescriptor descriptor,
            int index,
            boolean value
    );

    void encodeByteElement(
            SerialDescriptor descriptor,
            int index,
            byte value
    );

    void encodeShortElement(
            SerialDescriptor descriptor,
            int index,
            short value
    );

    void encodeIntElement(
            SerialDescriptor descriptor,
            int index,
            int value
    );

    void encodeLongElement(
            SerialDescriptor descriptor,
            int index,
            long value
    );

    void encodeFloatElement(
            SerialDescriptor descriptor,
            int index,
            float value
    );

    void encodeDoubleElement(
            SerialDescriptor descriptor,
            int index,
            double value
    );

    void encodeCharElement(
            SerialDescriptor descriptor,
            int index,
            char value
    );

    void encodeStringElement(
            SerialDescriptor descriptor,
            int index,
            String value
    );

    /**
     * Returns a full Encoder for the element at this index rather than another CompositeEncoder.
     */
    Encoder beginCollection(SerialDescriptor descriptor, int index);

    <T> void encodeSerializableElement(
            SerialDescriptor descriptor,
            int index,
            SerializationStrategy<? super T> serializer,
            T value
    );

    <T> void encodeNullableSerializableElement(
            SerialDescriptor descriptor,
            int index,
            SerializationStrategy<? super T> serializer,
            T value
    );

    /**
     * Takes only the descriptor and no element index, so its answer applies to a whole structure
     * rather than to one element.
     */
    boolean shouldEncodeElementDefault(SerialDescriptor descriptor);

    /**
     * Declared as the closing call for the structure named by the descriptor.
     */
    void endStructure(SerialDescriptor descriptor);
}
