/*
 * Writes single values to the output. beginStructure and openStructure both hand structured values
 * to a CompositeEncoder, and encodeInline returns a nested Encoder. Enums are written as an index
 * into their descriptor, and the same SerializersModule type as CompositeDecoder's is exposed.
 */
package serial.codec;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;

import modules.SerializersModule;

public interface Encoder {

    CompositeEncoder beginStructure(SerialDescriptor descriptor);

    CompositeEncoder openStructure(SerialDescriptor descriptor);

    void encodeUnit();

    void encodeNull();

    void encodeBoolean(boolean value);

    void encodeByte(byte value);

    void encodeShort(short value);

    void encodeInt(int value);

    void encodeLong(long value);

    void encodeFloat(float value);

    void encodeDouble(double value);

    void encodeChar(char value);

    void encodeString(String value);

    void encodeEnum(SerialDescriptor enumDescriptor, int index);

    Encoder encodeInline(SerialDescriptor descriptor);

    <T> void encodeSerializableValue(SerializationStrategy<? super T> serializer, T value);

    SerializersModule getSerializersModule();

}
