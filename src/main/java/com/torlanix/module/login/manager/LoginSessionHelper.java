/*
 * Holds one process-wide LoginActionHandler and forwards session queries and the logout call to
 * it. While no handler is set, every query answers false and logout does nothing. The handler is a
 * public field assigned from outside, so callers get these defaults until that assignment happens.
 */
package com.torlanix.module.login.manager;

import com.torlanix.module.login.helpers.LoginActionHandler;

/**
 * 登入模組 Session 生命週期的基礎操作類別。
 */
public class LoginSessionHelper {

    public static volatile LoginSessionHelper instance;

    public LoginActionHandler helper;

    /**
     * 取得此類別的 Singleton 物件。
     */
    public static LoginSessionHelper getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built object, and the second check inside the lock keeps two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (LoginSessionHelper.class) {
                if (instance == null) {
                    instance = new LoginSessionHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 登出動作，並且用於登入模組的作業中。
     */
    public final void logout() {
        if (helper != null) {
            helper.onThirdPartyLogin();
        }
    }

    /**
     * 取得真實的登入狀態是否為已經登入會員。
     *
     * @return 若為已經登入會員，會為 true；反之為 false。
     */
    public final boolean isLoggedIn() {
        if (helper != null) {
            return helper.isLoggedIn();
        } else {
            return false;
        }
    }

    /**
     * 取得真實登入狀態是否在註冊流程中。
     *
     * @return 若為已在註冊流程中，會為 true；反之為 false。
     */
    public final boolean hasPendingVerification() {
        if (helper != null) {
            return helper.isRegisterFlow();
        } else {
            return false;
        }
    }

    /**
     * 取得真實登入狀態是否為註冊狀態後完成的結果。
     *
     * @return 若為已經註冊並登入會員，會為 true；反之為 false。
     */
    public final boolean isRegistered() {
        if (helper != null) {
            return helper.isFromCheckout();
        } else {
            return false;
        }
    }
}
