/*
 * Holds a single shared instance that is created when the class initializes.
 */
package unnamed;

public final class EmptyMapHolder {
    public static final EmptyMapHolder INSTANCE;

    static {
        INSTANCE = new EmptyMapHolder();
    }
}
