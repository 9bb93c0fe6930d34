package com.torlanix.module.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.AppInitializer;
import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.TorlaNixApp;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.modules.debug.DebugModule;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.router.LoginChecker;
import com.torlanix.base.router.NavigationCallbacks;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.module.login.di.LoginComponent;
import com.torlanix.module.login.di.LoginComponentImpl;
import com.torlanix.module.login.manager.LoginSessionHelper;
import com.torlanix.module.login.service.LoginApiService2;
import com.torlanix.sidebar.member.MemberHelper;

/**
 * Entry of the login module, created by name in NyApp.getDebugModule(). Each construction stores
 * itself as the static instance. Its settings are the member's login session
 * (LoginSessionManager), the data store that the app asks whether a member is logged in. It also
 * says where a finished login goes on to (LoginChecker, NavigationCallbacks) and is told when the
 * member is logged in.
 */
public class LoginModule implements DebugModule, LoginChecker, NavigationCallbacks {

    private static LoginModule instance;
    private LoginSessionManager settings;

    /**
     * The login pages' injections, built in init.
     */
    public LoginComponent component;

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
        component = new LoginComponentImpl.Builder((byte) 0)
                .setPhoneCountryCode("886")
                .setVipMemberStore(new MemberHelper(application))
                .setAccessTokenHolder(new AppPreferences())
                .setNavigationHelper(this)
                .setLoginInitializer(AppInitializer.getInstance().createCookieSyncer())
                .setLogoDrawableRes(R.drawable.logo_nav)
                .setRegisterMode(false)
                .setLoginChecker(this)
                .setLogoRes(AppConfig.getShopId())
                .setContext(application)
                .setFacebookManager(FacebookManager.getInstance())
                .setSessionProvider(settings)
                .build();
    }

    @Override
    public final DebugSettings getSettings() {
        return settings;
    }

    @Override
    public final Class getActivityClass() {
        return LoginMainActivity.class;
    }

    /**
     * What PostLoginHelper tells once the member is logged in.
     */
    public final LoginModule getLoginListener() {
        return this;
    }

    /**
     * The login's cookie goes to the web pages, and the app version of this login is kept (the
     * forced-logout check compares it).
     */
    public final void onLoggedIn() {
        AppInitializer.getInstance().createCookieSyncer().sync();
        settings.save();
    }

    /**
     * A screen still needs the login while no member is logged in.
     */
    @Override
    public final boolean requiresLogin(Object target) {
        return !LoginSessionHelper.getInstance().isLoggedIn();
    }

    @Override
    public final void navigateHome(Activity activity) {
        Navigator.openHomePage(activity);
    }

    @Override
    public final void navigateToFragment(Activity activity, Fragment fragment, Bundle arguments) {
        navigateToClass(activity, fragment.getClass(), arguments);
    }

    @Override
    public final void navigateToClass(Activity activity, Class<?> fragmentClass, Bundle arguments) {
        AppSettingsOpener.createNavigator(fragmentClass.asSubclass(Fragment.class), arguments).open(activity);
    }
}
