/*
 * Every field is a public static non-final String. Because none is volatile, a value written on
 * one thread is guaranteed visible on another only through synchronization the callers provide.
 * The class has an implicit public constructor, but an instance holds no state, since all 44
 * fields belong to the class.
 */
package com.unity3d.services.banners.properties;

/**
 * Holds only public static String fields with no initializers, so each one is null until code
 * outside this class assigns it. Nothing here sets, reads or validates them, and any caller may
 * overwrite them at any time.
 */
public class BannerPropertyStrings {
    /**
     * The suffixes run from 01 to 44 with two digits each, so sorting the names alphabetically
     * also puts them in numeric order.
     */
    public static String bannerPropertyString01;
    public static String bannerPropertyString02;
    public static String bannerPropertyString03;
    public static String bannerPropertyString04;
    public static String bannerPropertyString05;
    public static String bannerPropertyString06;
    public static String bannerPropertyString07;
    public static String bannerPropertyString08;
    public static String bannerPropertyString09;
    public static String bannerPropertyString10;
    public static String bannerPropertyString11;
    public static String bannerPropertyString12;
    public static String bannerPropertyString13;
    public static String bannerPropertyString14;
    public static String bannerPropertyString15;
    public static String bannerPropertyString16;
    public static String bannerPropertyString17;
    public static String bannerPropertyString18;
    public static String bannerPropertyString19;
    public static String bannerPropertyString20;
    public static String bannerPropertyString21;
    public static String bannerPropertyString22;
    public static String bannerPropertyString23;
    public static String bannerPropertyString24;
    public static String bannerPropertyString25;
    public static String bannerPropertyString26;
    public static String bannerPropertyString27;
    public static String bannerPropertyString28;
    public static String bannerPropertyString29;
    public static String bannerPropertyString30;
    public static String bannerPropertyString31;
    public static String bannerPropertyString32;
    public static String bannerPropertyString33;
    public static String bannerPropertyString34;
    public static String bannerPropertyString35;
    public static String bannerPropertyString36;
    public static String bannerPropertyString37;
    public static String bannerPropertyString38;
    public static String bannerPropertyString39;
    public static String bannerPropertyString40;
    public static String bannerPropertyString41;
    public static String bannerPropertyString42;
    public static String bannerPropertyString43;
    /**
     * This is the last field. Code that walks the fields by name must cover 01 through 44.
     */
    public static String bannerPropertyString44;

}
