/*
 * Reads the elements of a structure that Decoder.beginStructure returns. Each typed read takes the
 * structure's descriptor and an element index. The serializable reads also take a deserializer and
 * a previousValue.
 */
package serial.codec;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

import modules.SerializersModule;

public interface CompositeDecoder {

    /**
     * Returns an int index for the descriptor, the same kind of index that the element reads take.
     */
    int decodeElementIndex(SerialDescriptor descriptor);

    void finish();

    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

    byte decodeByteElement(SerialDescriptor descriptor, int index);

    short decodeShortElement(SerialDescriptor descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);

    long decodeLongElement(SerialDescriptor descriptor, int index);

    float decodeFloatElement(SerialDescriptor descriptor, int index);

    double decodeDoubleElement(SerialDescriptor descriptor, int index);

    char decodeCharElement(SerialDescriptor descriptor, int index);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    /**
     * Returns a plain Decoder for one element instead of a value.
     */
    Decoder decodeInlineElement(SerialDescriptor descriptor, int index);

    <T> T decodeSerializableElement(
            SerialDescriptor descriptor,
            int index,
            DeserializationStrategy<T> deserializer,
            T previousValue
    );

    <T> T decodeNullableSerializableElement(
            SerialDescriptor descriptor,
            int index,
            DeserializationStrategy<T> deserializer,
            T previousValue
    );

    SerializersModule getSerializersModule();

    void endStructure(SerialDescriptor descriptor);
}
