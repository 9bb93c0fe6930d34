/*
 * Declares the injector for the offline coupon screen and the builder that gathers the activity,
 * subscription helper, origin, brightness controller, coupon ids and coupon code before build.
 */
package com.torlanix.module.coupon.ui.use.offline;

import android.app.Activity;

import com.torlanix.base.retrofit.CompositeDisposableHelper;

public interface CouponOfflineUseComponent {
    /**
     * Fills the activity's public view and presenter fields.
     */
    void inject(CouponOfflineUseActivity activity);
    interface Builder2 {
        CouponOfflineUseComponent build();
        Builder2 setActivity(Activity activity);
        Builder2 setRetrofitManager(CompositeDisposableHelper compositeDisposableHelper);
        Builder2 setFrom(String from);
        Builder2 setBrightnessController(BrightnessController controller);
        Builder2 setCouponId(int couponId);
        Builder2 setCouponSlaveId(long couponSlaveId);
        Builder2 setCouponCode(String couponCode);
    }
}
