/*
 * Pairs a presenter that loads, refreshes and collects coupons with a view that receives
 * ready-made ListItem rows along with loading, empty, error and retry states.
 */
package com.torlanix.module.coupon.ui.list;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.MvpView;
import com.torlanix.module.coupon.ui.list.item.ListItem;

import java.util.List;

/**
 * The coupon list screen: the presenter loads and collects coupons, the view shows them.
 */
public interface CouponListContract {

    interface Presenter {
        void onRefresh();

        void setRefreshing(boolean forceReload);

        void onCouponClick(Coupon coupon);

        boolean isEmpty();
    }

    interface View2 extends MvpView<Presenter> {
        void setCouponList(List<ListItem> couponList);

        void showLoading();

        void hideLoading();

        /**
         * This takes a numeric error code rather than text. showMessage, showToast and showDialog
         * are the text-carrying alternatives.
         */
        void showErrorCode(int num);

        void showMessage(String msg);

        void showToast(String status);

        void showDialog(String title, String msg);

        void showEmpty();

        void hideEmpty();

        void showRetry();
    }
}
