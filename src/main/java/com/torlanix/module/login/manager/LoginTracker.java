package com.torlanix.module.login.manager;

/**
 * 登入模組 Analytics tracking 的便利操作類別。
 */
public class LoginTracker {

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile LoginTracker instance;

    /**
     * The login pages' analytics (LoginSessionHolder). While it is null, every logEvent call does
     * nothing and every duration getter returns 0.
     */
    public com.torlanix.module.login.helpers.LoginTracker helper = LoginSessionHolder.getInstance();

    /**
     * The registration's timer, and what is told when a login page stops.
     */
    public LoginSessionHolder timer = LoginSessionHolder.getInstance();
    public LoginSessionHolder listener = timer;

    /**
     * 取得此類別的 Singleton 物件。
     */
    public static LoginTracker getInstance() {
        // This first check takes no lock, so calls after the instance exists skip synchronization.
        if (instance == null) {
            synchronized (LoginTracker.class) {
                // Checked again under the lock so that two threads that both passed the first
                // check cannot create two instances.
                if (instance == null) {
                    instance = new LoginTracker();
                }
            }
        }

        return instance;
    }

    /**
     * 追蹤登入模組中，畫面事件以及當前畫面的瀏覽數值。
     *
     * @param screenName 當前畫面名稱
     */
    public final void logEvent(String screenName) {
        if (helper != null) {
            helper.trackScreen(screenName);
        }
    }

    public final void logScreen(String screenName) {
        logEvent(screenName);
    }

    /**
     * 追蹤登入模組中，一般的相關事件匯總。
     *
     * @param category 事件歸類名稱
     * @param action 事件動作名稱
     * @param label 事件的標籤識別名稱
     */
    public final void logEvent(String category, String action, String label) {
        if (helper != null) {
            helper.trackEvent(category, action, label);
        }
    }

    /**
     * 追蹤登入模組中，一般的相關事件匯總，並且夾帶數值資料。
     *
     * @param category 事件歸類名稱
     * @param action 事件動作名稱
     * @param label 事件的標籤識別名稱
     * @param value 事件所夾帶的數值資料
     */
    public final void logEvent(String category, String action, String label, Long value) {
        if (helper != null) {
            helper.trackEventWithValue(category, action, label, value);
        }
    }

    /**
     * 取得登入流程中，取得會員登入後所累計使用的秒數。
     *
     * @return 所累計使用的秒數。
     */
    public final long getSessionSeconds() {
        if (helper != null) {
            // Integer division truncates, so 2999 gives 2 seconds and anything under 1000 gives 0.
            return helper.getLoginDuration() / 1000L;
        } else {
            return 0;
        }
    }

    /**
     * 取得登入流程中，註冊流程中所累計使用的秒數。
     *
     * @return 所累計使用的秒數。
     */
    public final long getElapsedSeconds() {
        if (helper != null) {
            return helper.getRegisterDuration() / 1000L;
        } else {
            return 0;
        }
    }

    /**
     * 取得登入流程中，所累計使用的秒數。
     *
     * @return 所累計使用的秒數。
     */
    public final long getTotalSeconds() {
        if (helper != null) {
            return helper.getVerifyDuration() / 1000L;
        } else {
            return 0;
        }
    }
}
