package unnamed;

/**
 * Joins message parts.
 */
public final class MapBuilder {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
