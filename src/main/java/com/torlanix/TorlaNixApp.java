package com.torlanix;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.torlanix.base.config.CmsConfig;
import com.torlanix.base.coupon.ModuleRegistry;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.modules.session.IShoppingCartFetcher;
import com.torlanix.module.login.manager.LoginSessionHelper;

/**
 * Static access to the running application, under the names the app's classes use. The fields
 * are filled by attach, which AppInitializer's constructor calls with the application.
 */
public final class TorlaNixApp {

    public static Application application;
    public static Application app;
    public static Context appContext;
    public static Context context;
    /** The CMS state, set by CmsConfig.init. */
    public static CmsConfig cmsConfig;
    /** The app's screen map. */
    public static final AppComponent component = new AppComponent();
    /** The application as the registry of the feature modules (as AppInitializer.appDelegate). */
    public static ModuleRegistry appDelegate;

    private TorlaNixApp() {
    }

    static void attach(Application application) {
        TorlaNixApp.application = application;
        TorlaNixApp.app = application;
        TorlaNixApp.appContext = application;
        TorlaNixApp.context = application;
        TorlaNixApp.appDelegate = (ModuleRegistry) application;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return application.getResources();
    }

    public static Resources getAppResources() {
        return application.getResources();
    }

    public static Resources getAppResource() {
        return application.getResources();
    }

    /**
     * The member login state: isLoggedIn and logout.
     */
    public static LoginSessionHelper getLoginManager() {
        return LoginSessionHelper.getInstance();
    }

    public static ModuleRegistry getAppDelegate() {
        return appDelegate;
    }

    /** The application with its feature modules and link factory. */
    public static ModuleRegistry getIApplication() {
        return appDelegate;
    }

    /** The settings of the debug module (login and home screens, logging, legacy ids). */
    public static DebugSettings getDataStore() {
        return appDelegate.getDebugModule().getSettings();
    }

    /** The shopping cart's data manager (the session module's navigator). */
    public static IShoppingCartDataManager getAppSettings() {
        return appDelegate.getSessionModule().getNavigator();
    }

    /** The shopping cart's fetcher (the session module's controller). */
    public static IShoppingCartFetcher getAppInfo() {
        return appDelegate.getSessionModule().getController();
    }
}
