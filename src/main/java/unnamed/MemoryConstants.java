/*
 * Defines one constant, FLAG_NONE, set to zero in a static initializer.
 */
package unnamed;

public abstract class MemoryConstants {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }
}
