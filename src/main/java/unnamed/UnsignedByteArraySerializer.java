/*
 * Serializer for UnsignedBytes values backed by a byte array, built on the shared primitive-array
 * base class. Encoding writes each byte as an inline element at its index. Decoding appends bytes
 * one by one into a growable builder, and size, empty value and builder setup are all taken from
 * the backing array.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class UnsignedByteArraySerializer extends PrimitiveArrayBaseSerializer {
    public static final UnsignedByteArraySerializer INSTANCE = new UnsignedByteArraySerializer(UnsignedByteSerializer.INSTANCE);

    @Override
    public final int sizeOf(Object obj) {
        byte[] bytes = ((UnsignedBytes) obj).storage;
        Intrinsics.checkNotNullParameter(bytes, "$this$collectionSize");
        return bytes.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object obj) {
        UnsignedBytesBuilder builder = (UnsignedBytesBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Reads one byte for this index and appends it at the builder's position after the
        // capacity check.
        byte value = decoder.inlineElement(this.descriptor, index).readByte();
        ArrayBuilderBase.ensureCapacityDefault(builder);
        byte[] buffer = builder.buffer;
        int position = builder.position;
        builder.position = position + 1;
        buffer[position] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        // The builder starts from the existing array with its position at the end, so decoded
        // elements are appended after the current contents. For example, three bytes give position
        // 3, and the next element goes to index 3.
        byte[] bytes = ((UnsignedBytes) obj).storage;
        Intrinsics.checkNotNullParameter(bytes, "$this$toBuilder");
        UnsignedBytesBuilder builder = new UnsignedBytesBuilder();
        builder.buffer = bytes;
        builder.position = bytes.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object emptyCollection() {
        byte[] bytes = new byte[0];
        return new UnsignedBytes(bytes);
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object obj, int size) {
        byte[] bytes = ((UnsignedBytes) obj).storage;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Only the first size bytes are written, so size must not exceed the array length.
        for (int index = 0; index < size; index++) {
            encoder.inlineElement(this.descriptor, index).writeByte(bytes[index]);
        }
    }

    public UnsignedByteArraySerializer(KSerializer serializer) {
        super(serializer);
    }
}
