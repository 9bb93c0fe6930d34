/*
 * Holds API codes for the Facebook, start, verify, complete and submit registration steps, and
 * extra keys for cellphone, shop id, code, token, source, device and app version.
 */
package com.torlanix.module.login.constants;

public final class RegisterRequestKeys {
    public static String apiRegisterFacebook = "API3221";
    public static String apiRegisterStart = "API3222";
    public static String apiRegisterVerify = "API3223";
    public static String apiRegisterComplete = "API3224";
    public static String apiRegisterSubmit = "API3229";

    /**
     * These key strings are equal to the ones in BindPhoneKeys and SmsVerifyKeys, so a value
     * stored under one class's key can be read back with another's.
     */
    public static String extraCellphone = "com.torlanix.extra.cellphone";
    public static String extraShopId = "com.torlanix.extra.shopid";
    public static String extraCode = "com.torlanix.extra.code";
    public static String extraToken = "com.torlanix.extra.token";
    public static String extraSource = "com.torlanix.extra.source";
    public static String extraDevice = "com.torlanix.extra.device";
    public static String extraAppVersion = "com.torlanix.extra.appver";
}
