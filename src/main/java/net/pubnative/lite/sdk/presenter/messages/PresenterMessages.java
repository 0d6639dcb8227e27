/*
 * Exposes forty-six public static String slots, presenterString01 to presenterString46, with no
 * methods. No field has a starting value, so reading one before it is assigned yields null. All
 * fields are static, so every caller sees the same value per field within one class loader, and a
 * later assignment overwrites an earlier one for everyone.
 */
package net.pubnative.lite.sdk.presenter.messages;

/**
 * Java adds a public no-argument constructor, but an instance has no state, so the class works
 * only as a holder for static fields.
 */
public class PresenterMessages {
    /**
     * Non-final and non-volatile: reassignment is always possible, and a write made on one thread
     * needs synchronization before another thread is sure to observe it.
     */
    public static String presenterString01;
    public static String presenterString02;
    public static String presenterString03;
    public static String presenterString04;
    public static String presenterString05;
    public static String presenterString06;
    public static String presenterString07;
    public static String presenterString08;
    public static String presenterString09;
    public static String presenterString10;
    public static String presenterString11;
    public static String presenterString12;
    public static String presenterString13;
    public static String presenterString14;
    public static String presenterString15;
    public static String presenterString16;
    public static String presenterString17;
    public static String presenterString18;
    public static String presenterString19;
    public static String presenterString20;
    public static String presenterString21;
    public static String presenterString22;
    public static String presenterString23;
    public static String presenterString24;
    public static String presenterString25;
    public static String presenterString26;
    public static String presenterString27;
    public static String presenterString28;
    public static String presenterString29;
    public static String presenterString30;
    public static String presenterString31;
    public static String presenterString32;
    public static String presenterString33;
    public static String presenterString34;
    public static String presenterString35;
    public static String presenterString36;
    public static String presenterString37;
    public static String presenterString38;
    public static String presenterString39;
    public static String presenterString40;
    public static String presenterString41;
    public static String presenterString42;
    public static String presenterString43;
    public static String presenterString44;
    public static String presenterString45;
    /**
     * Last of the forty-six slots. Zero-padded two-digit numbering (01 to 46) keeps text and
     * numeric order the same.
     */
    public static String presenterString46;
}
