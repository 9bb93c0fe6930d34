/*
 * Declares the injector for the exchange list activity and its builder, which takes the activity
 * and the request helper. Both are set before build, and then injectPointExchangeActivity fills
 * the activity.
 */
package com.torlanix.module.coupon.ui.point.factory;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity;

/**
 * Injects CouponPointExchangeListActivity: its presenter and adapter.
 */
public interface CouponPointExchangeComponent {
    void injectPointExchangeActivity(CouponPointExchangeListActivity activity);

    interface Builder2 {
        Builder2 setActivity(CouponPointExchangeListActivity activity);

        Builder2 setRetrofit(CompositeDisposableHelper retrofit);

        CouponPointExchangeComponent build();
    }
}
