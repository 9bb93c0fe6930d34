package com.torlanix.base.activity;

import com.torlanix.module.login.manager.LoginSessionHelper;

/**
 * Whether a member is logged in, as the login module reports it (LoginSessionHelper); false while
 * no login module is attached.
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    public static boolean isLoggedIn() {
        return LoginSessionHelper.getInstance().isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }
}
