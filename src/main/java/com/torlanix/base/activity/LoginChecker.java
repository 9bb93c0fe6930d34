package com.torlanix.base.activity;

import com.torlanix.TorlaNixApp;
import com.torlanix.module.login.manager.LoginSessionHelper;

/**
 * Whether a member is logged in, as the login module reports it (LoginSessionHelper, whose handler
 * the module hands in when it is loaded).
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    public static boolean isLoggedIn() {
        TorlaNixApp.getAppDelegate().getDebugModule();
        return LoginSessionHelper.getInstance().isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }
}
