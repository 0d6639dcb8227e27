package unnamed;

public final class MessageInfo {
    public final ProtoMessage schema;
    public final String info;
    public final int flags;
    public final Object[] objects;

    public MessageInfo(ProtoMessage message, String str, Object[] objArr) {
        this.schema = message;
        this.info = str;
        this.objects = objArr;
        // The flags are a varint packed into chars: chars from 0xD800 up carry 13 bits each.
        char charAt = str.charAt(0);
        int value = charAt;
        if (charAt >= 55296) {
            int i = charAt & 8191;
            int i2 = 1;
            int i3 = 13;
            while (true) {
                int i4 = i2 + 1;
                char charAt2 = str.charAt(i2);
                if (charAt2 < 55296) {
                    // Example: chars 0xE001 then 0x0002 give low bits 1 and value (2 << 13) | 1 =
                    // 16385. A string with no char below 0xD800 runs past its end and throws.
                    value = (charAt2 << i3) | i;
                    break;
                }
                i |= (charAt2 & 8191) << i3;
                i3 += 13;
                i2 = i4;
            }
        }
        this.flags = value;
    }

    /**
     * Bit 0 wins: it yields 1 even when bit 2 is set; bit 2 alone yields 3, neither yields 2.
     */
    public final int getSyntax() {
        int i = this.flags;
        if ((i & 1) != 0) {
            return 1;
        }
        return (i & 4) == 4 ? 3 : 2;
    }
}
