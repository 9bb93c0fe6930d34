package com.torlanix.module.login.delegate;

/**
 * Told of the login module's lifecycle (LoginLifecycle).
 */
public interface LoginLifecycleCallback {
    void onLoginStart();

    void onLoginSuccess();

    void onLoginFailure();

    void onLogout();
}
