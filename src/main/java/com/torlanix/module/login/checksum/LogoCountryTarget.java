package com.torlanix.module.login.checksum;

/**
 * A login page with the shop's logo and the phone's default country code, injected by
 * LoginComponent.
 */
public class LogoCountryTarget extends LogoTarget {
    public String phoneCountryCode;
}
