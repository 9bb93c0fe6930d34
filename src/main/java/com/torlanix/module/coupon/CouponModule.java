/*
 * Registers the coupon feature as a bootstrap module. The constructor records the instance for
 * static lookup, and init, which must run before component is read, builds the coupon dependency
 * graph from the registry's debug settings.
 */
package com.torlanix.module.coupon;

import android.app.Application;

import androidx.annotation.NonNull;

import com.torlanix.AppInitializer;
import com.torlanix.base.coupon.ModuleRegistry;
import com.torlanix.base.coupon.contract.BootstrapModule;
import com.torlanix.base.coupon.contract.ICouponHelper;
import com.torlanix.module.coupon.di.CouponComponent;
import com.torlanix.module.coupon.di.CouponComponentImpl;
import com.torlanix.module.coupon.ui.list.CouponListFragment;

public class CouponModule implements BootstrapModule {

    /**
     * Stays null until init has run.
     */
    public CouponComponent component;
    private static CouponModule instance;
    private ModuleRegistry application;

    public CouponModule() {
        instance = this;
    }

    @Override
    public final void init(Application application) {
        // The application must implement ModuleRegistry, or this cast throws ClassCastException.
        this.application = (ModuleRegistry)application;
        CouponComponentImpl.CouponComponentBuilder builder = new CouponComponentImpl.CouponComponentBuilder((byte) 0);
        this.component = builder.setModule(this.application.getDebugModule().getSettings())
                .build();
    }

    public static CouponModule getInstance() {
        if (instance == null) {
            // If no module has been constructed yet, this runs app initialization and then returns
            // whatever instance that set.
            AppInitializer.instance.init(AppInitializer.application);
        }
        return instance;
    }

    @Override
    public final String getName() {
        // The module's name is the list fragment's fully qualified class name.
        return CouponListFragment.class.getName();
    }

    @NonNull
    @Override
    public final ICouponHelper getFactory() {
        return CouponHelper.INSTANCE;
    }
}
