/*
 * Builder2 collects the coupon id, slave id, activity and from value, and build then yields a
 * component whose inject method is handed a CouponDetailFragment.
 */
package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

public interface CouponDetailComponent {

    void injectCouponDetailActivity(CouponDetailFragment fragment);

    interface Builder2 {
        Builder2 couponId(int couponId);

        Builder2 slaveId(long slaveId);

        Builder2 activity(Activity activity);

        Builder2 from(String from);

        CouponDetailComponent build();
    }

}
