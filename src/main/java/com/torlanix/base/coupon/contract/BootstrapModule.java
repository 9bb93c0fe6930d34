/*
 * Describes a named module initialised with the Application that exposes a non-null helper.
 */
package com.torlanix.base.coupon.contract;

import android.app.Application;

import androidx.annotation.NonNull;

public interface BootstrapModule {

    String getName();

    void init(Application application);

    @NonNull
    ICouponHelper getFactory();

}
