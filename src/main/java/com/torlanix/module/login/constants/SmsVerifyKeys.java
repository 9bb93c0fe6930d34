/*
 * Holds API codes for sending, resending, checking, confirming and skipping SMS verification, and
 * the extra keys for token, cellphone and shop id.
 */
package com.torlanix.module.login.constants;

public final class SmsVerifyKeys {
    public static String apiSmsSend = "API3211";
    public static String apiSmsResend = "API3212";
    public static String apiSmsCheck = "API3213";
    public static String apiSmsConfirm = "API3214";
    public static String apiSmsSkip = "API3219";

    public static String extraToken = "com.torlanix.extra.token";
    public static String extraCellphone = "com.torlanix.extra.cellphone";
    public static String extraShopId = "com.torlanix.extra.shopid";
}
