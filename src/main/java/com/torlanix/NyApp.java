/*
 * An Application that prepares configuration and a currency-aware base context before anything
 * else runs, hands startup to AppInitializer and acts as the registry for optional feature
 * modules. Each module getter loads its implementation by class name through reflection on first
 * use. It caches the result in a volatile field under a lock on the module interface's class, and
 * returns null when loading, the cast or the module's start or init call fails. Modules are
 * therefore built on their first getter call rather than at launch.
 */
package com.torlanix;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.coupon.ModuleFactory;
import com.torlanix.base.coupon.ModuleHost;
import com.torlanix.base.coupon.ModuleRegistry;
import com.torlanix.base.coupon.contract.BootstrapModule;
import com.torlanix.base.modules.debug.DebugModule;
import com.torlanix.base.modules.hotsale.HotSaleModule;
import com.torlanix.base.modules.info.InfoModule;
import com.torlanix.base.modules.promotion.AppSettings;
import com.torlanix.base.modules.session.SessionModule;
import com.torlanix.base.utils.CurrencyUtils;

public class NyApp extends Application implements ModuleRegistry, ModuleHost {
    private static final String TAG = "NyApp";

    /**
     * Created in attachBaseContext, ahead of onCreate, because onCreate calls init on it and
     * getFactory delegates to it.
     */
    private AppInitializer appInitializer; // Main App Initializer

    // Module List
    private volatile SessionModule shoppingCartModule;  // Shopping Cart
    /**
     * Volatile so that the unsynchronized first null check in each getter sees a module only after
     * it was fully started and published inside the lock.
     */
    private volatile InfoModule infoModule;  // Information
    private volatile AppSettings promotionModule;
    private volatile HotSaleModule hotSaleModule;
    private volatile BootstrapModule couponModule; // Coupon
    private volatile DebugModule loginModule; // Login

    @Override
    protected void attachBaseContext(Context base) {
        appInitializer = new AppInitializer(this);

        // AppConfig is set up from the raw base context before any wrapping. MultiDex is installed
        // after super.attachBaseContext, once the context is attached.
        AppConfig.init(base);
        Context context = base;
        // Under Robolectric the raw context is kept. Otherwise CurrencyUtils wraps it before it
        // becomes the base context.
        if ( ! "robolectric".equals(Build.FINGERPRINT)) {
            context = CurrencyUtils.wrapContext(base);
        }
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInitializer.init(this);
    }

    @Override
    public final SessionModule getSessionModule() {
        // Double-checked creation under a class lock. Any exception, such as a missing class, a
        // failed cast or a failing start(), is swallowed and null is returned. If start() throws,
        // the instance is not cached and creation is tried again on the next call.
        if ( shoppingCartModule == null ) {
            try {
                synchronized (SessionModule.class) {
                    if ( shoppingCartModule == null ) {
                        SessionModule module = (SessionModule) Class.forName("com.torlanix.module.shoppingcart.ShoppingCartModule").newInstance();
                        module.start();
                        shoppingCartModule = module;
                    }
                }
            } catch (Exception ignored){ }
        }

        return shoppingCartModule;
    }

    @Override
    @Nullable
    public final BootstrapModule getBootstrapModule() {
        // Unlike the session module, this one is given the application through init. Any failure
        // leaves couponModule null, so the next call repeats the reflective load.
        if ( couponModule == null ) {
            try {
                synchronized (BootstrapModule.class) {
                    if ( couponModule == null ) {
                        BootstrapModule module = (BootstrapModule) Class.forName("com.torlanix.module.coupon.CouponModule").newInstance();
                        module.init(this);
                        couponModule = module;
                    }
                }
            } catch (Exception ignored){ }
        }

        return couponModule;
    }

    @Override
    public final HotSaleModule getNotifyModule() {
        // The instance is cached as soon as it is constructed, with no start or init call, so only
        // a failed load or cast leaves it null.
        if ( hotSaleModule == null ) {
            try {
                synchronized (HotSaleModule.class) {
                    if ( hotSaleModule == null ) {
                        hotSaleModule = (HotSaleModule) Class.forName("com.torlanix.module.hotsale.HotSaleModuleEntry").newInstance();
                    }
                }
            } catch (Exception ignored){ }
        }

        return hotSaleModule;
    }

    @Override
    public final InfoModule getLauncherModule() {
        if ( infoModule == null ) {
            try {
                synchronized (InfoModule.class) {
                    if ( infoModule == null ) {
                        InfoModule module = (InfoModule) Class.forName("com.torlanix.module.infomodule.InfoModuleEntry").newInstance();
                        module.start();
                        infoModule = module;
                    }
                }
            } catch (Exception ignored){ }
        }

        return infoModule;
    }

    @Override
    public final DebugModule getDebugModule() {
        // Same pattern as the coupon getter, with init receiving this application. An exception
        // from init leaves the field null for a retry on the next call.
        if ( loginModule == null ) {
            try {
                synchronized (DebugModule.class) {
                    if ( loginModule == null ) {
                        DebugModule module = (DebugModule) Class.forName("com.torlanix.module.login.LoginModule").newInstance();
                        module.init(this);
                        loginModule = module;
                    }
                }
            } catch (Exception ignored){ }
        }

        return loginModule;
    }

    @Override
    @Nullable
    public final AppSettings getTrackingModule() {
        if ( promotionModule == null ) {
            try {
                synchronized (AppSettings.class) {
                    if ( promotionModule == null ) {
                        // A failing start() leaves promotionModule unset, so each later call
                        // repeats the load until one succeeds.
                        AppSettings module = (AppSettings) Class.forName("com.torlanix.module.promotion.PromotionModule").newInstance();
                        module.start();
                        promotionModule = module;
                    }
                }
            } catch (Exception ignored) { }
        }

        return promotionModule;
    }

    @Override
    public final ModuleFactory getFactory() {
        // Delegates to the initializer, which exists from attachBaseContext onward.
        return appInitializer.getFactory();
    }
}
