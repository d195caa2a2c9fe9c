/*
 * Reads single values from the input. beginStructure hands structured values to a
 * CompositeDecoder, decodeInline returns another Decoder, and enums come back as an int index
 * against their descriptor.
 */
package serial.codec;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface Decoder {

    CompositeDecoder beginStructure(SerialDescriptor descriptor);

    boolean decodeBoolean();

    byte decodeByte();

    short decodeShort();

    int decodeInt();

    long decodeLong();

    float decodeFloat();

    double decodeDouble();

    char decodeChar();

    String decodeString();

    Decoder decodeInline(SerialDescriptor descriptor);

    <T> T decodeSerializableValue(DeserializationStrategy<T> deserializer);

    boolean decodeNotNullMark();

    void decodeNull();

    int decodeEnum(SerialDescriptor enumDescriptor);

}
