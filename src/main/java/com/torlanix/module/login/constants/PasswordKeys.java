/*
 * Holds the API code for the password reset request.
 */
package com.torlanix.module.login.constants;

public final class PasswordKeys {
    public static String apiPasswordReset = "API3261";
}
