package com.torlanix.module.coupon.ui.list;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlanix.base.utils.navigation.Navigator;

/**
 * The coupon centre where the shop keeps a coupon history: a "history" destination goes on to
 * the member's used coupons.
 */
public final class CouponHistoryFragment extends CouponListFragment {

    private static final String ARG_DESTINATION = "com.torlanix.module.coupon.ui.list.destination";

    public static CouponHistoryFragment newInstance(String destination) {
        CouponHistoryFragment fragment = new CouponHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DESTINATION, destination);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && "history".equals(requireArguments().getString(ARG_DESTINATION))) {
            Navigator.openCouponHistory(requireContext());
        }
    }
}
