/*
 * Serializes a UIntValue for kotlinx.serialization as an inline value named kotlin.UInt on top of
 * the Int encoding. The wrapped int is written and read unchanged, so the format stores the same
 * 32 bits.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UIntSerializer implements KSerializer {
    public static final UIntSerializer INSTANCE = new UIntSerializer();
    public static final PrimitiveDescriptor descriptor = SerialDescriptors.create("kotlin.UInt", IntSerializer.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        // Reading through decodeInline with this descriptor lets the format see the kotlin.UInt
        // wrapper before the int itself is taken.
        int value = decoder.decodeInline(descriptor).decodeInt();
        return new UIntValue(value);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object uInt) {
        // The cast throws ClassCastException for anything other than a UIntValue.
        int value = ((UIntValue) uInt).value;
        encoder.encodeInline(descriptor).encodeInt(value);
    }
}
