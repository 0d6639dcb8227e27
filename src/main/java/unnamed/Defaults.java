/*
 * Provides one shared ValueMarker constant to all implementing types.
 */
package unnamed;

public interface Defaults {
    public static final ValueMarker DEFAULT_VALUE = new ValueMarker(8);
}
