/*
 * A text row that starts hidden and opens the points exchange screen when tapped. After
 * construction, show and hide are the only calls in this class that change its visibility.
 */
package com.torlanix.module.coupon.ui.list.entry;

import android.content.Context;
import android.widget.TextView;

import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.module.coupon.R;

/**
 * The coupon centre's entry to the coupons that points buy; shown when the shop offers them.
 */
public final class CouponExchangeEntryView extends TextView implements CouponExchangeEntryContract.View {

    private CouponExchangeEntryContract.Presenter presenter;

    public CouponExchangeEntryView(Context context) {
        super(context);
        setText(R.string.coupon_point_exchange_list_title);
        // The row starts GONE, so it takes no space until show is called.
        setVisibility(GONE);
        // The tap goes straight to navigation and does not pass through the stored presenter.
        setOnClickListener(v -> Navigator.openCouponPointExchange(getContext()));
    }

    @Override
    public void setPresenter(CouponExchangeEntryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
