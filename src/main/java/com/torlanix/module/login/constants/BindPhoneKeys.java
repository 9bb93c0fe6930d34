/*
 * Holds extra keys for cellphone, shop id, token, source, device and app version, and the API
 * codes used to send, verify, confirm, skip and unbind a phone binding.
 */
package com.torlanix.module.login.constants;

public final class BindPhoneKeys {
    public static String extraCellphone = "com.torlanix.extra.cellphone";
    public static String extraShopId = "com.torlanix.extra.shopid";
    public static String extraToken = "com.torlanix.extra.token";
    public static String extraSource = "com.torlanix.extra.source";
    public static String extraDevice = "com.torlanix.extra.device";
    public static String extraAppVersion = "com.torlanix.extra.appver";

    public static String apiBindSend = "API3231";
    public static String apiBindVerify = "API3232";
    public static String apiBindConfirm = "API3233";
    public static String apiBindSkip = "API3234";
    public static String apiBindUnbind = "API3239";
}
