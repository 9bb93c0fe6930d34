package com.torlanix.module.coupon.ui.history;

import android.app.Activity;

import com.torlanix.module.coupon.model.CouponDetail;

import java.util.List;

/**
 * Hands the member's used and expired coupons, or why there are none, to the history screen.
 */
public final class HistoryPresenter {

    public interface HistoryView {
        void showHistory(List<CouponDetail> history);

        void showEmpty();

        void showError(String message);
    }

    final Activity activity;
    final HistoryView view;

    public HistoryPresenter(Activity activity, HistoryView view) {
        this.activity = activity;
        this.view = view;
    }

    void onLoaded(List<CouponDetail> history) {
        view.showHistory(history);
    }

    void onEmpty() {
        view.showEmpty();
    }

    void onFailed(String message) {
        view.showError(message);
    }
}
