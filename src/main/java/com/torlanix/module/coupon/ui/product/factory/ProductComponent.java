/*
 * Describes how the coupon product screen is injected: Builder2 takes a disposables holder, coupon
 * id, slave id, title and subtitle, and the component it builds fills the fragment through
 * injectProductFragment.
 */
package com.torlanix.module.coupon.ui.product.factory;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.ui.product.CouponProductFragment;

/**
 * Injects CouponProductFragment: its presenter, adapter and coupon service.
 */
public interface ProductComponent {
    void injectProductFragment(CouponProductFragment fragment);

    interface Builder2 {
        Builder2 setRetrofit(CompositeDisposableHelper retrofit);

        Builder2 setCouponId(int couponId);

        Builder2 setSlaveId(long slaveId);

        Builder2 setTitle(String title);

        Builder2 setSubtitle(String subtitle);

        ProductComponent build();
    }
}
