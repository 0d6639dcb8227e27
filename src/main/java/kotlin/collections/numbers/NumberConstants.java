/*
 * Two compile-time int constants, copied into any class that reads them.
 */
package kotlin.collections.numbers;

public final class NumberConstants {
    public static final int constant01 = 402011920;
    public static final int constant02 = -1161762205;
}
