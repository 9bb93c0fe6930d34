package com.torlanix.base.facebook;

/**
 * FBSDK 二大重要階段 Login 與 Profile 整合於此管理
 * Callback of login status change from Facebook SDK.
 *
 */
public interface LoginListener {

    void onLoginSuccess();

    void onLoginCancel();

    /**
     * Called from ProfileChangeTracker when the profile arrives after a login.
     */
    void onProfileChanged();

    void onLoginError();
}
