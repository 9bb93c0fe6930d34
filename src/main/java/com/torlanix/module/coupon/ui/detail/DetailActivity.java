/*
 * Hosts the coupon detail fragment in a content-fragment activity, reading the from value and the
 * ids from the launch intent extras through CouponDetailArgumentProvider. When the screen is
 * opened from the shopping cart, the navigation button just performs back. The same shopping-cart
 * check is passed on to decide whether the bottom navigation view is shown.
 */
package com.torlanix.module.coupon.ui.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.activity.NyBaseContentFragmentActivity;
import com.torlanix.base.utils.navigator.argument.CouponDetailArgumentProvider;

public class DetailActivity extends NyBaseContentFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = new CouponDetailArgumentProvider(getIntent().getExtras()).getFrom();

        if (isFromShoppingCart(from)) {
            setNavigationClickListener(v -> onBackClick(v));
        }

        NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(this, isFromShoppingCart(from));
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Both cart entry points count, including the cart's gift coupon chooser, which
     * CouponDetailFragment also treats as a gift screen.
     */
    private static boolean isFromShoppingCart(String from) {
        return ("arg_from_shopping_cart".equals(from)
                || "arg_from_shopping_cart_gift_coupon_chooser".equals(from));
    }


    @Override
    public final Fragment createFragment() {
        CouponDetailArgumentProvider detailArguments =
                new CouponDetailArgumentProvider(getIntent().getExtras());
        // The ids are read straight from the provider's bundle by full key, so an absent key
        // yields 0 for the coupon id and 0L for the slave id instead of failing.
        return CouponDetailFragment.newInstance(
                detailArguments.bundle.getInt(
                        "com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.CouponId"),
                detailArguments.bundle.getLong(
                        "com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.SlaveId"),
                detailArguments.getFrom());
    }
}
