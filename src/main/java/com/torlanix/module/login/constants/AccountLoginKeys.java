/*
 * Holds string keys for extras that carry the login id, password and shop id, and the API codes
 * for the start, verify, confirm and skip login steps.
 */
package com.torlanix.module.login.constants;

public final class AccountLoginKeys {
    public static String extraLoginId = "com.torlanix.extra.loginId";
    public static String extraPassword = "com.torlanix.extra.password";
    public static String extraShopId = "com.torlanix.extra.shopid";

    public static String apiLoginStart = "API3201";
    public static String apiLoginVerify = "API3202";
    public static String apiLoginConfirm = "API3203";
    public static String apiLoginSkip = "API3209";
}
