/*
 * Shows one coupon's detail screen. newInstance packs the coupon id, slave id and from value into
 * the fragment arguments. onCreateView unpacks them, sets the action bar title, asks the coupon
 * module's component to inject the fragment, wires the presenter and activity into the injected
 * view, and returns that view as the fragment's layout. The from value chooses between gift and
 * ordinary coupon wording, both for the title and for the analytics event logged on every resume.
 */
package com.torlanix.module.coupon.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;

public final class CouponDetailFragment extends BaseFragment2 {

    /**
     * Filled by injectCouponDetailActivity and null until then; onResume relies on onCreateView
     * having run first, which the fragment lifecycle provides.
     */
    public CouponDetailView view;
    public DetailPresenter presenter;

    private int couponId;
    private long slaveId;
    private String from;

    public static CouponDetailFragment newInstance(int couponId, long slaveId,String from) {
        CouponDetailFragment fragment = new CouponDetailFragment();
        Bundle args = new Bundle();
        args.putInt("coupon_id", couponId);
        args.putLong("slave_id", slaveId);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance; a missing key falls back to the Bundle default (0, 0L or null).
        couponId = getArguments().getInt("coupon_id");
        slaveId = getArguments().getLong("slave_id");
        from = getArguments().getString("from");

        // Must come after from is read, since initialTitle chooses the title from it.
        initialTitle();

        // Injection has to come before the two setter calls below, because they dereference the
        // injected view.
        CouponModule.getInstance().component.getDetailBuilder()
                .activity(getActivity())
                .couponId(couponId)
                .slaveId(slaveId)
                .from(from)
                .build()
                .injectCouponDetailActivity(this);
        view.setPresenter(presenter);
        view.setActivity(getActivity());

        view.couponAnalytics.trackScreen(view.getContext().getString(R.string.ga_ecoupon_detail));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first one, so coming back from another screen
        // refreshes the coupon state.
        view.presenter.onCheckDetail();

        // Gift screens log the gift page title as the second value; ordinary screens log the
        // coupon id twice, so coupon 42 logs "42" and "42".
        if(isGiftCouponFrom(from)){
            AnalyticsTracker.logViewScreen(getString(R.string.fa_gift_e_coupon_detail),
                    getString(R.string.gift_coupon_detail_page_title),
                    String.valueOf(couponId));
        }else {
            AnalyticsTracker.logViewScreen(getString(R.string.fa_e_coupon_detail),
                    String.valueOf(couponId),
                    String.valueOf(couponId));
        }
    }

    private void initialTitle(){
        if(isGiftCouponFrom(from)){
            setActionBarTitle(R.string.gift_coupon_detail_page_title);
        }else {
            setActionBarTitle(R.string.title_coupon_detail);
        }
    }

    /**
     * Matches exact literals only; a null from, or any other value, counts as a non-gift coupon.
     */
    private static boolean isGiftCouponFrom(String from){
        return  ("arg_from_shopping_cart_gift_coupon_chooser".equals(from)
                || "arg_from_point_exchange_gift_coupon".equals(from)
                || "arg_from_my_gift_coupon".equals(from));
    }
}
