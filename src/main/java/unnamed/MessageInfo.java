/*
 * Pairs a message schema with its encoded info string and object table, decoding a flags number
 * from the start of the string at construction; getSyntax derives a syntax number from those
 * flags.
 */
package unnamed;

public final class MessageInfo {
    public final ProtoMessage schema;
    public final String info;
    public final int flags;
    public final Object[] objects;

    public MessageInfo(ProtoMessage message, String info, Object[] objects) {
        this.schema = message;
        this.info = info;
        this.objects = objects;
        // The flags are a varint packed into chars: chars from 0xD800 up carry 13 bits each.
        char first = info.charAt(0);
        int value = first;
        // For example, a first char 0xE001 contributes 0xE001 & 8191 = 1, and a following char 2,
        // being below 0xD800, ends the loop with 2 << 13 | 1 = 16385.
        if (first >= 55296) {
            int result = first & 8191;
            int position = 1;
            int shift = 13;
            while (true) {
                int next = position + 1;
                char c = info.charAt(position);
                if (c < 55296) {
                    value = (c << shift) | result;
                    break;
                }
                result |= (c & 8191) << shift;
                shift += 13;
                position = next;
            }
        }
        this.flags = value;
    }

    public final int getSyntax() {
        int i = this.flags;
        if ((i & 1) != 0) {
            return 1;
        }
        // Bit 0 wins and gives 1; otherwise bit 2 gives 3, and neither gives 2, so flags 5 give 1
        // and flags 4 give 3.
        return (i & 4) == 4 ? 3 : 2;
    }
}
