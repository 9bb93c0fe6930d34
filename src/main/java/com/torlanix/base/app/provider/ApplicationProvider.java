package com.torlanix.base.app.provider;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.torlanix.base.provider.application.ProviderCallbacks;
import com.torlanix.base.repo.auth.AuthStore;
import com.torlanix.data.ApiConfig;

/**
 * Gives library-side code the application's context, resources, logo and settings without a
 * reference to the application class. AppInitializer.init sets the callbacks; every getter reads
 * through them, so nothing is cached here.
 */
public final class ApplicationProvider {

    private static final ApplicationProvider INSTANCE = new ApplicationProvider();

    public ProviderCallbacks callbacks;

    public static ApplicationProvider getInstance() {
        return INSTANCE;
    }

    public static ApplicationProvider getComponent() {
        return INSTANCE;
    }

    public Context getContext() {
        return callbacks.getContext();
    }

    public Application getApplication() {
        return (Application) getContext().getApplicationContext();
    }

    public Resources getResources() {
        return callbacks.getResources();
    }

    public String getAppName() {
        return callbacks.getAppName();
    }

    public Drawable getLogoDrawable() {
        return callbacks.getLogo();
    }

    public ApiConfig getApiConfig() {
        return callbacks.getApiConfig();
    }

    /**
     * A snapshot of the shop id, debug flag and session token as they are now.
     */
    public Settings getAppSettings() {
        ApiConfig config = getApiConfig();
        return new Settings(config.shopId, config.debug, AuthStore.getInstance(getContext()).getToken());
    }

    public Settings getAppConfig() {
        return getAppSettings();
    }

    public Settings getSetting() {
        return getAppSettings();
    }

    public Settings getShopSettings() {
        return getAppSettings();
    }

    public Settings shopConfig() {
        return getAppSettings();
    }

    public static final class Settings {
        public final int shopId;
        public final boolean debugMode;
        public final String token;

        Settings(int shopId, boolean debugMode, String token) {
            this.shopId = shopId;
            this.debugMode = debugMode;
            this.token = token;
        }

        public int getShopId() {
            return shopId;
        }

        public String getToken() {
            return token;
        }
    }
}
