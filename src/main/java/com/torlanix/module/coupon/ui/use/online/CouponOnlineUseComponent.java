/*
 * Describes how the online coupon-use activity is injected: Builder2 collects the activity, a
 * disposables holder, a FinishListener and the autoSelect flag before build(), and
 * injectOnlineUseActivity fills the activity's fields.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.app.Activity;

import com.torlanix.base.retrofit.CompositeDisposableHelper;

/**
 * Injects CouponOnlineUseActivity: key-in and online-use views and presenters.
 */
public interface CouponOnlineUseComponent {
    void injectOnlineUseActivity(CouponOnlineUseActivity activity);

    interface Builder2 {
        Builder2 setActivity(Activity activity);

        Builder2 setRetrofit(CompositeDisposableHelper retrofit);

        Builder2 setListener(CouponOnlinePresenter.FinishListener listener);

        Builder2 setAutoSelect(boolean autoSelect);

        CouponOnlineUseComponent build();
    }
}
