package com.torlanix.module.coupon.ui.my;

import androidx.fragment.app.Fragment;

import com.torlanix.base.retrofit.CompositeDisposableHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Injects MyCouponFragment; the builder supplies fragment, disposables, coupon type and gift-mode
 * flag before build.
 */
public interface MyCouponComponent {
    void inject(MyCouponFragment fragment);

    interface MyCouponComponentBuilder {
        MyCouponComponentBuilder setFragment(Fragment fragment);

        MyCouponComponentBuilder setRetrofitClient(CompositeDisposableHelper retrofitClient);

        MyCouponComponentBuilder setDisposable(CompositeDisposable retrofitCompositeDisposable);

        MyCouponComponentBuilder setCouponType(String couponType);

        MyCouponComponentBuilder setGiftMode(boolean isGiftMode);

        MyCouponComponent build();
    }
}
