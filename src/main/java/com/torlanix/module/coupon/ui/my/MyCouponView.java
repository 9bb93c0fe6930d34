/*
 * Custom layout implementing the my-coupon view contract. It inflates its layout, finds the empty,
 * error, progress and list views, and switches between them by showing one child and hiding the
 * rest. setPresenter must run before any show call, because it builds the adapter that showCoupons
 * fills. The empty-state button opens the coupon list, the error action button asks the presenter
 * to refresh, and analytics is supplied after construction through setCouponAnalytics.
 */
package com.torlanix.module.coupon.ui.my;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.ui.list.item.ListItem;

import java.util.List;

public final class MyCouponView extends RelativeLayout implements MyCouponContract.View2 {

    View emptyView;

    View errorView;

    Button actionButton;

    Button emptyButton;

    RecyclerView recyclerView;

    private MyCouponAdapter adapter;

    ProgressBar progressBar;

    private MyCouponContract.Presenter presenter;

    CouponAnalytics couponAnalytics;

    private CountdownManager countdownManager;

    public MyCouponView(Context context) {
        super(context);
        inflate(context, R.layout.my_coupon, this);
        setBackgroundColor(CmsColorHelper.getInstance().getBlack94Color(getResources().getColor(R.color.bg_coupon_detail)));
        emptyView = findViewById(R.id.my_coupon_empty);
        emptyButton = (Button) findViewById(R.id.my_coupon_empty_button);
        emptyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openCouponList(getContext(), "coupon");
            }
        });
        errorView = findViewById(R.id.my_coupon_error);
        actionButton = (Button) findViewById(R.id.coupon_common_action_button);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setPresenter to have run, because the presenter field is null until
                // then.
                presenter.refresh();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.my_coupon_progressbar);
        recyclerView = (RecyclerView) findViewById(R.id.my_coupon_recyclerview);
        // A one-column GridLayoutManager lays the rows out as a vertical list.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new CouponItemDecoration());
        // With nested scrolling off, an enclosing scroll container scrolls the list together with
        // the rest of the page.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // Each view has one CountdownManager, and every adapter that setPresenter creates shares
        // it.
        this.countdownManager = new CountdownManager();
    }

    @Override
    public void setPresenter(MyCouponContract.Presenter presenter) {
        this.presenter = presenter;

        // Each call replaces any previous adapter, so the list stays empty until the next
        // showCoupons.
        adapter = new MyCouponAdapter(getContext(), countdownManager);
        recyclerView.setAdapter(adapter);
    }

    public void setCouponAnalytics(CouponAnalytics couponAnalytics) {
        this.couponAnalytics = couponAnalytics;
    }

    @Override
    public void showCoupons(List<ListItem> items) {
        progressBar.setVisibility(GONE);
        // An empty list shows the empty state instead of an empty RecyclerView.
        if (items.isEmpty()) {
            showOnlyChild(emptyView);
        } else {
            // The list is kept by reference, not copied, and notifyDataSetChanged rebinds every
            // row.
            adapter.items = items;
            adapter.notifyDataSetChanged();
            showOnlyChild(recyclerView);
        }
    }

    @Override
    public void showError() {
        progressBar.setVisibility(GONE);
        showOnlyChild(errorView);
    }

    @Override
    public void showEmpty() {
        progressBar.setVisibility(GONE);
        showOnlyChild(emptyView);
    }

    /**
     * Shows only the given child and hides every other direct child, including the progress bar.
     * For example, showError leaves only errorView visible, and a target that is not a direct
     * child ends up hidden along with the rest.
     */
    private void showOnlyChild(View showChild) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == showChild) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }
}
