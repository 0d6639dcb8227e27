/*
 * Gives forty-nine public static String slots, unsignedString01 through unsignedString49, and no
 * methods. Nothing here gives them a value, so each reads as null until some code stores into it.
 * Because the fields are static, any write is seen by every later reader in the same class loader;
 * the order of writes and reads decides what a caller gets.
 */
package kotlin.collections.unsigned.constants;

/**
 * Java adds a public no-argument constructor, but instances hold nothing, so callers use the class
 * name rather than creating objects.
 */
public class UnsignedConstants {
    /**
     * Not final, so the value may be replaced at any time. No volatile or locking is used, so a
     * thread may not see another thread's write unless the two share a happens-before edge, such
     * as a common lock.
     */
    public static String unsignedString01;
    public static String unsignedString02;
    public static String unsignedString03;
    public static String unsignedString04;
    public static String unsignedString05;
    public static String unsignedString06;
    public static String unsignedString07;
    public static String unsignedString08;
    public static String unsignedString09;
    public static String unsignedString10;
    public static String unsignedString11;
    public static String unsignedString12;
    public static String unsignedString13;
    public static String unsignedString14;
    public static String unsignedString15;
    public static String unsignedString16;
    public static String unsignedString17;
    public static String unsignedString18;
    public static String unsignedString19;
    public static String unsignedString20;
    public static String unsignedString21;
    public static String unsignedString22;
    public static String unsignedString23;
    public static String unsignedString24;
    public static String unsignedString25;
    public static String unsignedString26;
    public static String unsignedString27;
    public static String unsignedString28;
    public static String unsignedString29;
    public static String unsignedString30;
    public static String unsignedString31;
    public static String unsignedString32;
    public static String unsignedString33;
    public static String unsignedString34;
    public static String unsignedString35;
    public static String unsignedString36;
    public static String unsignedString37;
    public static String unsignedString38;
    public static String unsignedString39;
    public static String unsignedString40;
    public static String unsignedString41;
    public static String unsignedString42;
    public static String unsignedString43;
    public static String unsignedString44;
    public static String unsignedString45;
    public static String unsignedString46;
    public static String unsignedString47;
    public static String unsignedString48;
    /**
     * Highest slot. Every suffix has two zero-padded digits, for example 01 rather than 1, so the
     * names stay in numeric order when sorted as text.
     */
    public static String unsignedString49;
}
