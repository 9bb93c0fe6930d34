/*
 * Declares the injector for CouponListFragment and a builder for its runtime inputs: the activity,
 * the auto-refresh flag, the request helper, the disposable container and the refresh listener.
 * Each is set before build, and then inject fills the fragment.
 */
package com.torlanix.module.coupon.ui.list;

import android.app.Activity;

import com.torlanix.base.retrofit.CompositeDisposableHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Injects CouponListFragment: the key-in, exchange-entry and list views with their presenters.
 */
public interface CouponListComponent {
    void inject(CouponListFragment fragment);

    interface Builder2 {
        Builder2 setActivity(Activity activity);

        Builder2 setAutoRefresh(boolean autoRefresh);

        Builder2 setApiClient(CompositeDisposableHelper apiClient);

        Builder2 setDisposable(CompositeDisposable disposable);

        Builder2 setView(CouponListView.OnCouponListRefreshedListener listener);

        CouponListComponent build();
    }
}
