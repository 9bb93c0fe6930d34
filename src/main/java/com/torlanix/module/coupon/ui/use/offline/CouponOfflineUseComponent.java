package com.torlanix.module.coupon.ui.use.offline;

import android.app.Activity;

import com.torlanix.base.retrofit.CompositeDisposableHelper;

/**
 * Builds the graph for one activity; inject fills that activity's view and presenter fields.
 */
public interface CouponOfflineUseComponent {
    void inject(CouponOfflineUseActivity activity);
    interface Builder {
        CouponOfflineUseComponent build();
        Builder setActivity(Activity activity);
        Builder setRetrofitManager(CompositeDisposableHelper compositeDisposableHelper);
        Builder setFrom(String from);
        Builder setBrightnessController(BrightnessController controller);
        Builder setCouponId(int couponId);
        Builder setCouponSlaveId(long couponSlaveId);
        /**
         * The activity passes the coupon type from its arguments here.
         */
        Builder setCouponCode(String couponCode);
    }
}
