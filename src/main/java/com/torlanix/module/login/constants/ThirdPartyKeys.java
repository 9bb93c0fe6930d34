/*
 * Holds API codes for the start, bind, confirm and skip steps of third-party login.
 */
package com.torlanix.module.login.constants;

public final class ThirdPartyKeys {
    public static String apiThirdPartyStart = "API3241";
    public static String apiThirdPartyBind = "API3242";
    public static String apiThirdPartyConfirm = "API3243";
    public static String apiThirdPartySkip = "API3249";
}
