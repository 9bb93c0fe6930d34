/*
 * Dagger component for the my-coupon screen. Its builder collects the fragment, the network
 * disposable helper, a CompositeDisposable, the coupon type and a gift-mode flag, and the built
 * component injects MyCouponFragment, which supplies all five before calling build().
 */
package com.torlanix.module.coupon.ui.my;

import androidx.fragment.app.Fragment;

import com.torlanix.base.retrofit.CompositeDisposableHelper;

import io.reactivex.disposables.CompositeDisposable;

public interface MyCouponComponent {
    void inject(MyCouponFragment fragment);

    interface Builder2 {
        Builder2 setFragment(Fragment fragment);

        Builder2 setRetrofitClient(CompositeDisposableHelper retrofitClient);

        Builder2 setDisposable(CompositeDisposable retrofitCompositeDisposable);

        Builder2 setCouponType(String couponType);

        Builder2 setGiftMode(boolean isGiftMode);

        MyCouponComponent build();
    }
}
