/*
 * Screen fragment that hosts the my-coupon list and, for the e-coupon type, a key-in view placed
 * before it. onCreate reads the coupon-type argument and has the Dagger component inject the views
 * and presenters, and onCreateView then adds those views to the layout's container. onResume
 * tracks the screen and loads coupons; the retrofitClient subscriptions are cleared on stop and
 * the presenter's disposables on destroy.
 */
package com.torlanix.module.coupon.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.keyin.KeyinPresenter;
import com.torlanix.module.coupon.ui.keyin.KeyinView;

import io.reactivex.disposables.CompositeDisposable;

public class MyCouponFragment extends BaseFragment2 {

    public static String ECOUPON_TYPE = "ECoupon";
    public static String GIFT_ECOUPON_TYPE = "GiftECoupon";

    private final CompositeDisposableHelper retrofitClient = new CompositeDisposableHelper();

    public KeyinView eCouponView;

    public MyCouponView couponView;

    public MyCouponPresenter presenter;

    public KeyinPresenter eCouponPresenter;

    private String couponType;

    private LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here. A missing key leaves couponType null, which skips
        // the key-in view and passes null on to the component.
        couponType = getArguments().getString("com.torlanix.module.coupon.ui.my.coupon.type");

        // Injection must finish here, before onCreateView, because that method uses eCouponView,
        // couponView and both presenters. The screen is always built with gift mode off.
        CouponModule.getInstance().component
            .getMyBuilder()
            .setFragment(this)
            .setRetrofitClient(retrofitClient)
            .setDisposable(new CompositeDisposable())
            .setGiftMode(false)
            .setCouponType(couponType)
            .build()
            .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.my_coupon_layout, container, false);
        this.container = root.findViewById(R.id.my_coupon_layout_container);
        // The comparison ignores case, so "ecoupon" also matches. The key-in view is added first,
        // so it precedes the list in the container.
        if (ECOUPON_TYPE.equalsIgnoreCase(couponType)) {
            eCouponView.setPresenter(eCouponPresenter);
            this.container.addView(eCouponView);
        }

        couponView.setPresenter(presenter);
        // The list takes the full width of the container and a height that wraps its content.
        this.container.addView(couponView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.my_coupon_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The injected views outlive the fragment's view, and a View that still has a parent
        // cannot be added again. Removing them here lets a recreated view hierarchy re-add them in
        // onCreateView.
        container.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // couponAnalytics must already be set, which MyCouponViewProvider does; otherwise this
        // line throws NullPointerException.
        couponView.couponAnalytics.trackScreen(couponView.getContext().getString(com.torlanix.module.analytics.R.string.ga_my_ecoupon));
        // Loads on every resume, so coming back from a detail screen refreshes the list.
        presenter.loadCoupons();
    }

    @Override
    public void onStop() {
        super.onStop();
        // CompositeDisposable.clear() disposes the current subscriptions but leaves the container
        // usable, so later requests can add new ones.
        retrofitClient.compositeDisposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the service-event subscription and any loads the presenter added, so none of
        // them calls back into the view after destroy.
        presenter.disposables.clear();
    }
}
