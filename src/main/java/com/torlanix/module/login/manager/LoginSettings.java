/*
 * Keeps one process-wide holder for the login module's LoginImageLoader, created lazily with
 * double-checked locking. config stays null until some caller assigns it, so readers must handle
 * null.
 */
package com.torlanix.module.login.manager;

import com.torlanix.module.login.delegate.LoginImageLoader;

/**
 * 登入模組的設定操作類別。
 */
public class LoginSettings {

    public static volatile LoginSettings instance;

    public LoginImageLoader config;

    /**
     * 取得此類別的 Singleton 物件。
     */
    public static LoginSettings getInstance() {
        if (instance == null) {
            synchronized (LoginSettings.class) {
                if (instance == null) {
                    instance = new LoginSettings();
                }
            }
        }

        return instance;
    }
}
