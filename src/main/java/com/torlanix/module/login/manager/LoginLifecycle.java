package com.torlanix.module.login.manager;

import com.torlanix.module.login.delegate.LoginLifecycleCallback;

/**
 * 登入模組生命週期的基礎操作類別。
 */
public class LoginLifecycle {

    public static volatile LoginLifecycle instance;

    /**
     * Each notify method forwards only while this is set. Events raised while it is null are
     * dropped, not queued.
     */
    public LoginLifecycleCallback helper;

    /**
     * Told when a login page has built its options menu; optional.
     */
    public Listener listener;

    public interface Listener {
        void onOptionsMenuCreated();
    }

    /**
     * 取得此類別的 Singleton 物件。
     */
    public static LoginLifecycle getInstance() {
        if (instance == null) {
            synchronized (LoginLifecycle.class) {
                if (instance == null) {
                    instance = new LoginLifecycle();
                }
            }
        }

        return instance;
    }

    /**
     * 通知 onLoginStart() 事件。
     */
    public final void onLoginStart() {
        // Calls go straight through on the caller's thread, with no ordering or state check
        // between start, success, failure and logout.
        if (helper != null) {
            helper.onLoginStart();
        }
    }

    /**
     * 通知 onLoginSuccess() 事件。
     */
    public final void onLoginSuccess() {
        if (helper != null) {
            helper.onLoginSuccess();
        }
    }

    /**
     * 通知 onLoginFailure() 事件。
     */
    public final void onLoginFailure() {
        if (helper != null) {
            helper.onLoginFailure();
        }
    }

    /**
     * 通知 onLogout() 事件。
     */
    public final void onLogout() {
        if (helper != null) {
            helper.onLogout();
        }
    }
}
