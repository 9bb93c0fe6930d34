package com.torlanix.module.login.checksum;

/**
 * A login page that shows the shop's logo (LoginComponent injects logoRes).
 */
public class LogoTarget extends LoginBaseFragment {
    public int logoRes;
}
