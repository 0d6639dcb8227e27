/*
 * Holds the fixed structure of a protobuf message: syntax, message-set flag, field numbers, field
 * descriptors and a default instance. The MessageStructure getters expose the flag, syntax and
 * default instance, while the two arrays are read through the public fields.
 */
package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtoSyntax;

public final class StructuralMessageInfo implements MessageStructure {
    public final int[] fieldNumbers;
    public final com.google.protobuf.N[] fields;
    public final MessageLite defaultInstance;
    public final ProtoSyntax syntax;
    public final boolean messageSetWireFormat;

    public StructuralMessageInfo(
            ProtoSyntax syntax, boolean messageSetWireFormat, int[] fieldNumbers, com.google.protobuf.N[] fields,
            Object defaultInstance) {
        this.syntax = syntax;
        this.messageSetWireFormat = messageSetWireFormat;
        // The arrays are stored by reference, so later changes by the caller show through this
        // object.
        this.fieldNumbers = fieldNumbers;
        this.fields = fields;
        // A value that is not a MessageLite throws ClassCastException in the cast;
        // Internal.checkNotNull throws NullPointerException naming defaultInstance when it is
        // null.
        this.defaultInstance = Internal.checkNotNull((MessageLite) defaultInstance, "defaultInstance");
    }

    @Override
    public boolean isMessageSetWireFormat() {
        return messageSetWireFormat;
    }

    @Override
    public MessageLite getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public ProtoSyntax getSyntax() {
        return syntax;
    }
}
