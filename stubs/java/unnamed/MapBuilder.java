// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

/**
 * Joins message parts.
 */
public final class MapBuilder {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
