/*
 * Offers forty-seven mutable static String fields, responseString01 through responseString47, and
 * no behavior. Without initializers or a static block, each field is null until some code assigns
 * it. The fields are static, so every caller in the class loader shares a single value per field,
 * and the latest write replaces earlier ones.
 */
package net.pubnative.lite.sdk.models.response.fields;

/**
 * There is no declared constructor or instance field, so objects of this class carry nothing;
 * callers reach the slots through the class name.
 */
public class ResponseFieldNames {
    /**
     * Writable by any code because it is not final. With no volatile or locking, a value set on
     * one thread may not yet be visible on another.
     */
    public static String responseString01;
    public static String responseString02;
    public static String responseString03;
    public static String responseString04;
    public static String responseString05;
    public static String responseString06;
    public static String responseString07;
    public static String responseString08;
    public static String responseString09;
    public static String responseString10;
    public static String responseString11;
    public static String responseString12;
    public static String responseString13;
    public static String responseString14;
    public static String responseString15;
    public static String responseString16;
    public static String responseString17;
    public static String responseString18;
    public static String responseString19;
    public static String responseString20;
    public static String responseString21;
    public static String responseString22;
    public static String responseString23;
    public static String responseString24;
    public static String responseString25;
    public static String responseString26;
    public static String responseString27;
    public static String responseString28;
    public static String responseString29;
    public static String responseString30;
    public static String responseString31;
    public static String responseString32;
    public static String responseString33;
    public static String responseString34;
    public static String responseString35;
    public static String responseString36;
    public static String responseString37;
    public static String responseString38;
    public static String responseString39;
    public static String responseString40;
    public static String responseString41;
    public static String responseString42;
    public static String responseString43;
    public static String responseString44;
    public static String responseString45;
    public static String responseString46;
    /**
     * Final slot of forty-seven, numbered without gaps from 01. The two-digit suffix keeps sorted
     * order numeric.
     */
    public static String responseString47;
}
