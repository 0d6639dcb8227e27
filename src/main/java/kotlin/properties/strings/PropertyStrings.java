/*
 * Declares forty-two static String fields, propertyString01 to propertyString42, as process-wide
 * storage with no logic of its own. Every field starts as null, because none has an initializer
 * and the class has no static block. Code that reads a field must run after the code that writes
 * it, or it will get null.
 */
package kotlin.properties.strings;

/**
 * There are no instance members, so an object of this class is empty; the fields belong to the
 * class itself.
 */
public class PropertyStrings {
    /**
     * Public and non-final, so any caller can overwrite the value. Because the field is not
     * volatile, writes from other threads are only guaranteed visible after some synchronization.
     */
    public static String propertyString01;
    public static String propertyString02;
    public static String propertyString03;
    public static String propertyString04;
    public static String propertyString05;
    public static String propertyString06;
    public static String propertyString07;
    public static String propertyString08;
    public static String propertyString09;
    public static String propertyString10;
    public static String propertyString11;
    public static String propertyString12;
    public static String propertyString13;
    public static String propertyString14;
    public static String propertyString15;
    public static String propertyString16;
    public static String propertyString17;
    public static String propertyString18;
    public static String propertyString19;
    public static String propertyString20;
    public static String propertyString21;
    public static String propertyString22;
    public static String propertyString23;
    public static String propertyString24;
    public static String propertyString25;
    public static String propertyString26;
    public static String propertyString27;
    public static String propertyString28;
    public static String propertyString29;
    public static String propertyString30;
    public static String propertyString31;
    public static String propertyString32;
    public static String propertyString33;
    public static String propertyString34;
    public static String propertyString35;
    public static String propertyString36;
    public static String propertyString37;
    public static String propertyString38;
    public static String propertyString39;
    public static String propertyString40;
    public static String propertyString41;
    /**
     * Last of the forty-two slots. The numbering is contiguous from 01, with no gaps.
     */
    public static String propertyString42;
}
