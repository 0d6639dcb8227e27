package strings.table;

/**
 * The code's hidden strings. Their table is not part of this build, so nothing is decoded: each
 * index gives a neutral token naming it, usable as a log tag or text.
 */
public final class StringTable {
    public static String decode(int index) {
        return "#" + index;
    }
}
