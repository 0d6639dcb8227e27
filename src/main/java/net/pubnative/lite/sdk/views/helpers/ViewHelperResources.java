/*
 * Provides fifty-two shared String slots, viewHelperString01 through viewHelperString52, as static
 * fields with no logic around them. There is no initializer or static block, so every field is
 * null from class loading until something stores a value. Because the storage is per class, every
 * caller in one class loader reads the same value, and the most recent write wins. Callers must
 * therefore make sure a field is assigned before it is read.
 */
package net.pubnative.lite.sdk.views.helpers;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance holds no
 * data, and code uses ViewHelperResources.viewHelperStringNN directly.
 */
public class ViewHelperResources {
    /**
     * Public, static and not final, so any code can replace the value at any time. Without
     * volatile or locking, a write on one thread is only guaranteed visible to another after some
     * synchronization between them.
     */
    public static String viewHelperString01;
    public static String viewHelperString02;
    public static String viewHelperString03;
    public static String viewHelperString04;
    public static String viewHelperString05;
    public static String viewHelperString06;
    public static String viewHelperString07;
    public static String viewHelperString08;
    public static String viewHelperString09;
    public static String viewHelperString10;
    public static String viewHelperString11;
    public static String viewHelperString12;
    public static String viewHelperString13;
    public static String viewHelperString14;
    public static String viewHelperString15;
    public static String viewHelperString16;
    public static String viewHelperString17;
    public static String viewHelperString18;
    public static String viewHelperString19;
    public static String viewHelperString20;
    public static String viewHelperString21;
    public static String viewHelperString22;
    public static String viewHelperString23;
    public static String viewHelperString24;
    public static String viewHelperString25;
    public static String viewHelperString26;
    public static String viewHelperString27;
    public static String viewHelperString28;
    public static String viewHelperString29;
    public static String viewHelperString30;
    public static String viewHelperString31;
    public static String viewHelperString32;
    public static String viewHelperString33;
    public static String viewHelperString34;
    public static String viewHelperString35;
    public static String viewHelperString36;
    public static String viewHelperString37;
    public static String viewHelperString38;
    public static String viewHelperString39;
    public static String viewHelperString40;
    public static String viewHelperString41;
    public static String viewHelperString42;
    public static String viewHelperString43;
    public static String viewHelperString44;
    public static String viewHelperString45;
    public static String viewHelperString46;
    public static String viewHelperString47;
    public static String viewHelperString48;
    public static String viewHelperString49;
    public static String viewHelperString50;
    public static String viewHelperString51;
    /**
     * Slot 52 closes the run, which is numbered without gaps from 01. The two-digit suffix keeps
     * the names in numeric order when they are sorted as text, for example 09 before 10.
     */
    public static String viewHelperString52;
}
