/*
 * Holds ad unit IDs and ad settings as public static, mutable strings that any code can read or
 * overwrite at runtime; AD_STATUS starts as "true".
 */
package com.app.theme.darkmodetheme.Admob;

public class Admob_Key {

    public static String AM_BANNER_ID = "";
    public static String AM_INTERSTITIAL_ID = "";
    public static String AM_NATIVE_ADVANCE_ID = "";
    public static String QUREKA = "";
    public static String AM_REWARDED_ID = "";
    public static String AM_OPENAD_ID = "";
    public static String AD_STATUS = "true";
    public static String AD_TIME = "";

}
