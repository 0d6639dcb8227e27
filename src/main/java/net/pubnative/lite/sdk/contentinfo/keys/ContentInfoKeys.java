/*
 * Keeps fifty public static String slots, contentInfoString01 to contentInfoString50, in one class
 * so that other code can read and write them by name. None is initialized, so each holds null from
 * class loading until it is first assigned. There is one copy of each field per class loader, so a
 * value stored by one caller replaces what every other caller sees. Reads therefore depend on the
 * order of assignments made outside this class.
 */
package net.pubnative.lite.sdk.contentinfo.keys;

/**
 * With no declared constructor, Java provides a public no-argument one; instances have no fields,
 * so creating one gives nothing beyond the static members.
 */
public class ContentInfoKeys {
    /**
     * Neither final nor volatile: any code that can see the field may reassign it, and a write on
     * one thread needs outside synchronization before another thread is sure to see it.
     */
    public static String contentInfoString01;
    public static String contentInfoString02;
    public static String contentInfoString03;
    public static String contentInfoString04;
    public static String contentInfoString05;
    public static String contentInfoString06;
    public static String contentInfoString07;
    public static String contentInfoString08;
    public static String contentInfoString09;
    public static String contentInfoString10;
    public static String contentInfoString11;
    public static String contentInfoString12;
    public static String contentInfoString13;
    public static String contentInfoString14;
    public static String contentInfoString15;
    public static String contentInfoString16;
    public static String contentInfoString17;
    public static String contentInfoString18;
    public static String contentInfoString19;
    public static String contentInfoString20;
    public static String contentInfoString21;
    public static String contentInfoString22;
    public static String contentInfoString23;
    public static String contentInfoString24;
    public static String contentInfoString25;
    public static String contentInfoString26;
    public static String contentInfoString27;
    public static String contentInfoString28;
    public static String contentInfoString29;
    public static String contentInfoString30;
    public static String contentInfoString31;
    public static String contentInfoString32;
    public static String contentInfoString33;
    public static String contentInfoString34;
    public static String contentInfoString35;
    public static String contentInfoString36;
    public static String contentInfoString37;
    public static String contentInfoString38;
    public static String contentInfoString39;
    public static String contentInfoString40;
    public static String contentInfoString41;
    public static String contentInfoString42;
    public static String contentInfoString43;
    public static String contentInfoString44;
    public static String contentInfoString45;
    public static String contentInfoString46;
    public static String contentInfoString47;
    public static String contentInfoString48;
    public static String contentInfoString49;
    /**
     * Slot 50 ends the run. Two-digit suffixes keep text order the same as numeric order, for
     * example 09 before 10.
     */
    public static String contentInfoString50;
}
