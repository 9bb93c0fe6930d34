/*
 * Builds the coupon centre from injected parts. onCreate runs the list component's builder with
 * this fragment as refresh listener and injects the views and presenters. onCreateView stacks the
 * key-in, exchange-entry and list views in a scrolling column under a swipe-to-refresh layout.
 * onResume collects any waiting code, reloads the exchange display settings and refreshes the
 * list. The disposable container given to the component lives as long as the fragment and is
 * disposed in onDestroy.
 */
package com.torlanix.module.coupon.ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.service.CouponCodeHelper;
import com.torlanix.module.coupon.ui.keyin.KeyinPresenter;
import com.torlanix.module.coupon.ui.keyin.KeyinView;
import com.torlanix.module.coupon.ui.list.entry.CouponExchangeEntryPresenter;
import com.torlanix.module.coupon.ui.list.entry.CouponExchangeEntryView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The coupon centre: the key-in field, the entry to the points exchange and the coupons to
 * collect. On each return it reloads, which collects a coupon or code left waiting for login.
 */
public class CouponListFragment extends RetrofitActionBarFragment implements CouponListView.OnCouponListRefreshedListener {

    /**
     * These fields are filled by inject in onCreate and are null before that call, so nothing may
     * touch them earlier.
     */
    public KeyinView sectionView;
    public KeyinPresenter sectionPresenter;
    public CouponExchangeEntryView entryView;
    public CouponExchangeEntryPresenter entryPresenter;
    public CouponListView couponListView;
    public CouponListPresenter presenter;
    public CouponCodeHelper couponCodeHelper;

    private final CompositeDisposable disposable = new CompositeDisposable();
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Auto refresh is passed as false. The list is refreshed explicitly, from onResume and
        // from the swipe gesture.
        CouponModule.getInstance().component.getListBuilder()
                .setActivity(requireActivity())
                .setAutoRefresh(false)
                .setApiClient(mCompositeDisposableHelper)
                .setDisposable(disposable)
                .setView(this)
                .build()
                .inject(this);
        // Views and presenters come from the component separately, so each view is linked to its
        // presenter here, after injection.
        sectionView.setPresenter(sectionPresenter);
        entryView.setPresenter(entryPresenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // The injected views outlive a destroyed fragment view, so each is detached from its old
        // parent first. Adding a view that still has a parent throws IllegalStateException.
        content.addView(detached(sectionView));
        content.addView(detached(entryView));
        content.addView(detached(couponListView));
        NestedScrollView scrollView = new NestedScrollView(requireContext());
        scrollView.addView(content);
        refreshLayout = new SwipeRefreshLayout(requireContext());
        refreshLayout.addView(scrollView);
        // A pull only asks the presenter to refresh. The spinner stops in onRefreshed when the
        // list view reports back.
        refreshLayout.setOnRefreshListener(() -> presenter.onRefresh());
        return refreshLayout;
    }

    /**
     * Removes the view from whatever ViewGroup holds it and returns it. A view with no parent
     * passes through unchanged.
     */
    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(R.string.coupon_list_title);
        // A pending code is read only when the member is logged in. An empty string means no code
        // is waiting, so nothing is taken.
        if (sectionPresenter.isLogin()) {
            String code = couponCodeHelper.takePendingCode(sectionPresenter.navigator);
            if (!code.isEmpty()) {
                sectionPresenter.takeCoupon(code);
            }
        }
        // The display-settings request goes to the fragment's request helper, and its observer
        // passes the result to entryPresenter.
        mCompositeDisposableHelper.add(presenter.couponService.loadVipDisplaySettings(AppConfig.getShopId())
                .subscribeWith(new CouponExchangeEntryPresenter.VipMemberDisplaySettingsObserver(entryPresenter)));
        presenter.onRefresh();
    }

    @Override
    public void onRefreshed() {
        // refreshLayout is null until onCreateView runs, so a refresh reported before that is
        // ignored.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the container handed to the component in onCreate, ending its subscriptions
        // before the fragment goes.
        disposable.dispose();
        super.onDestroy();
    }
}
