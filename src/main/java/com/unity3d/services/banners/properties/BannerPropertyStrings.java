package com.unity3d.services.banners.properties;

/**
 * Holds only public static String fields with no initializers, so each one is null until code
 * outside this class assigns it. Nothing here sets, reads or validates them, and any caller may
 * overwrite them at any time.
 */
public class BannerPropertyStrings {
    public static String AqLuOw;
    public static String AvnMhksExWImNy;
    public static String BGaiWfglA;
    public static String BGhsAnFK;
    public static String BULGbSEAHHVBi;
    public static String CcDODVSiRGWOzy;
    public static String FAf;
    public static String HzpXspZbcwH;
    public static String IHDvGzLGQI;
    public static String IZwkuvLJyAOHDr;
    public static String JOXSCrA;
    public static String NIxAQ;
    public static String NmPxqqLQAda;
    public static String OlkiEbiIUoh;
    public static String QLvvqQh;
    public static String QOjozEkluO;
    public static String TNaVxVVzfRne;
    public static String TfDkr;
    public static String URCxTHuZS;
    public static String Ugz;
    public static String XFFqWcas;
    public static String YefzPl;
    public static String aIhaRoQiCQH;
    public static String cHCLpRaALgKS;
    public static String cXIVDeYIJBH;
    public static String cqjHoVDERuLNy;
    public static String ekdHwEvftIwd;
    public static String flxj;
    public static String inhJnGpCirZ;
    public static String jOnr;
    public static String piUe;
    public static String pmYOqIVpLYvKK;
    public static String tRdABpNrFRorf;
    public static String uROGoN;
    public static String ufphLbAh;
    public static String vIPeT;
    public static String vjVHeVrfaJD;
    public static String voX;
    public static String yOHkNTp;
    public static String zGPjqOPIGlO;
    public static String zOvILU;
    public static String zimiwvNrykr;
    public static String zrkDadyYmO;
    public static String zvKhvjt;

}
