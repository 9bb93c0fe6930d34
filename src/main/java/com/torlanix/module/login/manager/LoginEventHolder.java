package com.torlanix.module.login.manager;

import com.torlanix.module.login.helpers.LoginNavigator;
import com.torlanix.module.login.mvp.BaseView;

import de.greenrobot.event.EventBus;

/**
 * 登入模組的頁面切換：the login screen that shows the pages (listener), and the end of a page's
 * events.
 */
public class LoginEventHolder {

    public static volatile LoginEventHolder instance;

    /**
     * The login screen while it is shown; pages are not switched without it.
     */
    public LoginNavigator listener;

    public static LoginEventHolder getInstance() {
        if (instance == null) {
            synchronized (LoginEventHolder.class) {
                if (instance == null) {
                    instance = new LoginEventHolder();
                }
            }
        }
        return instance;
    }

    /**
     * The page took its last event: it stops taking events and stops loading.
     */
    public final void handle(Object subscriber, BaseView view) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
        view.stopLoading();
    }
}
