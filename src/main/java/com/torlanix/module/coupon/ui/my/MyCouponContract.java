/*
 * Pairs the my-coupon view, which can show a list, an error or an empty state, with a presenter
 * that can be asked to reload.
 */
package com.torlanix.module.coupon.ui.my;

import com.torlanix.module.coupon.ui.MvpView;
import com.torlanix.module.coupon.ui.list.item.ListItem;

import java.util.List;

public final class MyCouponContract {
    public interface View2 extends MvpView<Presenter> {
        void showCoupons(List<ListItem> items);

        void showError();

        void showEmpty();
    }

    interface Presenter {
        void refresh();
    }
}
