/*
 * Builds the coupon view for dependency injection. It pulls the activity, brightness controller
 * and origin from their providers, constructs the view with the activity as its context, and sets
 * those three values on it.
 */
package com.torlanix.module.coupon.ui.use.offline;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CouponOfflineUseViewFactory implements Factory<CouponOfflineUseView> {
    private final Provider<Activity> activityProvider;
    private final Provider<BrightnessController> brightnessControllerProvider;
    private final Provider<String> fromProvider;

    public CouponOfflineUseViewFactory(Provider<Activity> activityProvider, Provider<BrightnessController> brightnessControllerProvider, Provider<String> fromProvider) {
        this.activityProvider = activityProvider;
        this.brightnessControllerProvider = brightnessControllerProvider;
        this.fromProvider = fromProvider;
    }

    @Override
    public final CouponOfflineUseView get() {
        // Each get calls the providers again and builds a new view.
        Activity activity = this.activityProvider.get();
        BrightnessController brightnessController = this.brightnessControllerProvider.get();
        String from = this.fromProvider.get();
        CouponOfflineUseView view = new CouponOfflineUseView(activity);
        view.setActivity(activity);
        view.setBrightnessManager(brightnessController);
        // setFrom comes after construction because it changes the visibility of views the
        // constructor looked up.
        view.setFrom(from);
        return Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    }

}
