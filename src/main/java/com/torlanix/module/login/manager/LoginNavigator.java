package com.torlanix.module.login.manager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.torlanix.module.login.helpers.LoginView;

/**
 * 登入模組的導航操作類別。
 */
public class LoginNavigator {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    public static volatile LoginNavigator instance;

    /**
     * Starts as an empty string rather than null, so reads before setRedirectUrl do not get null.
     */
    public String redirectUrl = "";

    /**
     * While this is null, getters return null or -1, and every other call is silently ignored.
     */
    public LoginView helper;

    /**
     * 取得此類別的 Singleton 物件。
     */
    public static LoginNavigator getInstance() {
        if (instance == null) {
            synchronized (LoginNavigator.class) {
                if (instance == null) {
                    instance = new LoginNavigator();
                }
            }
        }

        return instance;
    }

    /**
     * 取得會員帳號，用來作為登入帳號的識別字。
     *
     * @return 會員帳號字串，若尚未設定則為 null。
     */
    public final String getAccountName() {
        if (helper != null) {
            return helper.getCellphone();
        } else {
            // Callers such as the app login APIs forward this value as is, so they send null when
            // no helper is set.
            return null;
        }
    }

    /**
     * 取得會員本站的登入狀態。
     *
     * @return 登入狀態值，若尚未設定則為 {@code -1}。
     */
    public final int getLoginType() {
        if (helper != null) {
            return helper.getShopId();
        } else {
            // -1 is returned only when no helper is set; otherwise the helper's value is passed
            // through.
            return -1;
        }
    }

    /**
     * 取得會員本站的編號值。
     *
     * @return 編號值字串，若尚未設定則為 null。
     */
    public final String getUserId() {
        if (helper != null) {
            return helper.getToken();
        } else {
            return null;
        }
    }

    /**
     * 將 {@link Context} 物件設定到搭配模組的介面中。
     *
     * @param context 應用程式的目前 view 所對應的 context 物件。
     */
    public final void attach(Context context) {
        if (helper != null) {
            helper.attachContext(context);
        }
    }

    /**
     * 將 會員帳號 識別字設定到搭配模組的介面中。
     *
     * @param accountName 會員帳號字串資料。
     */
    public final void saveAccount(String accountName) {
        if (helper != null) {
            helper.setCellphone(accountName);
        }
    }

    /**
     * 將 會員帳號 的 Token 驗證碼 的字串設定到搭配模組的介面中。
     *
     * @param token 符合驗證的字串資料。
     */
    public final void saveToken(String token) {
        if (helper != null) {
            helper.setToken(token);
        }
    }

    /**
     * 設定要接收的字串名稱。
     *
     * @param className 要接收的字串名稱。
     */
    public final void setRedirectUrl(String className) {
        // The only setter that skips the helper: the value is stored even when helper is null, and
        // null is accepted.
        redirectUrl = className;
    }

    /**
     * 將一個 {@link Fragment} 類別物件進行顯示。
     *
     * @param fragment 要顯示的 {@link Fragment} 類別物件。
     */
    public final void pushFragment(Fragment fragment) {
        if (helper != null) {
            helper.showFragment(fragment);
        }
    }

    /**
     * 將一個 {@link Fragment} 類別物件直接取代顯示。
     *
     * @param fragment 要顯示的 {@link Fragment} 類別物件。
     */
    public final void popFragment(Fragment fragment) {
        if (helper != null) {
            helper.replaceFragment(fragment);
        }
    }

    /**
     * 將結果資料傳遞到搭配模組的介面中進行跳轉或是顯示訊息等動作。
     *
     * @param object 要接收的結果物件。
     */
    public final void handleResult(Object object) {
        if (helper != null) {
            helper.onDataLoaded(object);
        }
    }

    /**
     * 清除登入模組相關登入狀態文字及相關動作。
     */
    public final void clearLogin() {
        if (helper != null) {
            helper.showProgress();
        }
    }

    /**
     * 更新登入模組相關登入狀態文字。
     */
    public final void refresh() {
        if (helper != null) {
            helper.dismissProgress();
        }
    }
}
