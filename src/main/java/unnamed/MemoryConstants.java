package unnamed;

import libcore.io.Memory;

public abstract class MemoryConstants {
    /**
     * Always zero and fixed when the class initializes.
     */
    public static final int getFLAG_NONE;

    static {
        getFLAG_NONE = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}
