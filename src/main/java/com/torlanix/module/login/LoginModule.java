package com.torlanix.module.login;

import android.app.Application;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.modules.debug.DebugModule;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.module.login.manager.LoginSessionHelper;
import com.torlanix.module.login.service.LoginApiService2;

/**
 * Entry of the login module, created by name in NyApp.getDebugModule(). Each construction stores
 * itself as the static instance. Its settings are the member's login session
 * (LoginSessionManager), the data store that the app asks whether a member is logged in.
 */
public class LoginModule implements DebugModule {

    private static LoginModule instance;
    private LoginSessionManager settings;

    public LoginModule() {
        instance = this;
    }

    /**
     * If no entry has been constructed yet, the app delegate creates it first.
     */
    public static LoginModule getInstance() {
        if (instance == null) {
            TorlaNixApp.getAppDelegate().getDebugModule();
        }
        return instance;
    }

    @Override
    public final String getName() {
        return LoginMainActivity.class.getName();
    }

    /**
     * settings stays null until this runs; from then on LoginSessionHelper answers through the
     * member's login on this device.
     */
    @Override
    public final void init(Application application) {
        settings = new LoginSessionManager(FacebookManager.getInstance());
        LoginSessionHelper.getInstance().helper = new LoginApiService2(application);
    }

    @Override
    public final DebugSettings getSettings() {
        return settings;
    }

    @Override
    public final Class getActivityClass() {
        return LoginMainActivity.class;
    }
}
