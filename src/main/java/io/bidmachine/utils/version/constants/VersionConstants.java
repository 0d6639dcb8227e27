/*
 * Holds fifty-four shared String slots, versionString01 to versionString54, that other code reads
 * and writes by name. There is no initializer and no static block, so every field is null from the
 * moment the class loads until some assignment runs, and a reader that gets there first sees null.
 * All state lives at class level, so every caller in the same class loader sees one value per
 * field, and the last write wins.
 */
package io.bidmachine.utils.version.constants;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance carries no
 * state of its own, and the fields are reached as VersionConstants.versionStringNN.
 */
public class VersionConstants {
    /**
     * Fields are neither final nor volatile. Any code with access can reassign them, and without
     * outside synchronization a write made on one thread is not guaranteed to be visible on
     * another.
     */
    public static String versionString01;
    public static String versionString02;
    public static String versionString03;
    public static String versionString04;
    public static String versionString05;
    public static String versionString06;
    public static String versionString07;
    public static String versionString08;
    public static String versionString09;
    public static String versionString10;
    public static String versionString11;
    public static String versionString12;
    public static String versionString13;
    public static String versionString14;
    public static String versionString15;
    public static String versionString16;
    public static String versionString17;
    public static String versionString18;
    public static String versionString19;
    public static String versionString20;
    public static String versionString21;
    public static String versionString22;
    public static String versionString23;
    public static String versionString24;
    public static String versionString25;
    public static String versionString26;
    public static String versionString27;
    public static String versionString28;
    public static String versionString29;
    public static String versionString30;
    public static String versionString31;
    public static String versionString32;
    public static String versionString33;
    public static String versionString34;
    public static String versionString35;
    public static String versionString36;
    public static String versionString37;
    public static String versionString38;
    public static String versionString39;
    public static String versionString40;
    public static String versionString41;
    public static String versionString42;
    public static String versionString43;
    public static String versionString44;
    public static String versionString45;
    public static String versionString46;
    public static String versionString47;
    public static String versionString48;
    public static String versionString49;
    public static String versionString50;
    public static String versionString51;
    public static String versionString52;
    public static String versionString53;
    /**
     * The suffix is always two digits, so sorting the names as text keeps numeric order (09 before
     * 10); a hundredth slot would need a wider suffix to keep that.
     */
    public static String versionString54;
}
