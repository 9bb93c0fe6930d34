/*
 * Dagger component for the history screen. Its builder takes the activity, the request holder and
 * the view, and build() returns a component that injects HistoryActivity.
 */
package com.torlanix.module.coupon.ui.history;

import android.app.Activity;

import com.torlanix.base.retrofit.CompositeDisposableHelper;

/**
 * Injects the coupon history screen: its presenter and loader.
 */
public interface HistoryComponent {
    void injectHistoryActivity(HistoryActivity activity);

    interface Builder2 {
        Builder2 setActivity(Activity activity);

        Builder2 setRetrofit(CompositeDisposableHelper retrofit);

        Builder2 setView(HistoryPresenter.HistoryView view);

        HistoryComponent build();
    }
}
