/*
 * Reads its extras through CouponProductArgumentProvider in two places. onCreate checks the source
 * tag, and createFragment passes the coupon id, slave id and source to CouponProductFragment.
 */
package com.torlanix.module.coupon.ui.product;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.NyBaseContentFragmentActivity;
import com.torlanix.base.utils.navigator.argument.CouponProductArgumentProvider;

/**
 * Hosts CouponProductFragment: a coupon with the products it applies to, opened through the
 * coupon detail scheme (Navigator.openCouponDetail).
 */
public class CouponProductActivity extends NyBaseContentFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only opens from the shopping cart get a navigation click that goes back. Any other
        // source, including arg_from_other, keeps the default navigation.
        if ("arg_from_shopping_cart".equals(new CouponProductArgumentProvider(getIntent().getExtras()).getFrom())) {
            setNavigationClickListener(v -> onBackPressed());
        }
    }

    @Override
    public final Fragment createFragment() {
        CouponProductArgumentProvider arguments = new CouponProductArgumentProvider(getIntent().getExtras());
        return CouponProductFragment.Companion.newInstance(arguments.getCouponId(), arguments.getSlaveId(), arguments.getFrom());
    }
}
