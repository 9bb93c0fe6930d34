/*
 * Holds API codes for the profile update and profile check requests.
 */
package com.torlanix.module.login.constants;

public final class ProfileKeys {
    public static String apiProfileUpdate = "API3251";
    public static String apiProfileCheck = "API3259";
}
