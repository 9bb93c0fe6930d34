/*
 * Shows the coupons that can be applied to an online order, switching between a progress bar, an
 * empty layout and a one-column RecyclerView. setPresenter builds the OnlineCouponAdapter, so it
 * has to run before renderCoupons, which writes into that adapter. One CountdownManager created
 * here is handed to the adapter, so every row built from it shares the same countdown source.
 * renderCoupons resets the adapter's selection, swaps in the new items, preselects the row that
 * matches the presenter's selected coupon id and then redraws the whole list.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.ui.use.online.state.CouponItem;
import com.torlanix.module.coupon.ui.use.online.state.CouponState;
import com.torlanix.module.coupon.ui.use.online.state.ReadyCouponState;
import com.torlanix.module.coupon.ui.use.online.state.UnusableCouponItem;

import java.util.List;

public final class CouponOnlineUseView extends RelativeLayout implements CouponOnlineUseContract.View2 {
    OnlineCouponAdapter adapter;
    CouponOnlineUseContract.Presenter presenter;
    CouponAnalytics couponAnalytics;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    View emptyView;
    /**
     * Created once with the view and passed to each adapter made in setPresenter.
     */
    private CountdownManager countdownManager;

    public CouponOnlineUseView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.coupon_online_use_view, this);
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.recyclerView = findViewById(R.id.coupon_online_use_recyclerview);
        // A span count of 1 lays the grid out as a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        this.recyclerView.addItemDecoration(new CouponOnlineItemDecoration());
        this.progressBar = findViewById(R.id.coupon_online_use_progressbar);
        this.emptyView = findViewById(R.id.coupon_online_use_empty_layout);
        // Turning nested scrolling off keeps the list from taking part in nested scroll dispatch
        // with a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        this.countdownManager = new CountdownManager();
    }

    @Override
    public void setPresenter(final CouponOnlineUseContract.Presenter presenter) {
        this.presenter = presenter;
        this.adapter = new OnlineCouponAdapter(getContext(), this.presenter, countdownManager);
        this.recyclerView.setAdapter(adapter);
    }

    public void setCouponAnalytics(CouponAnalytics couponAnalytics) {
        this.couponAnalytics = couponAnalytics;
    }

    @Override
    public void renderCoupons(List<CouponItem> couponItems) {
        this.progressBar.setVisibility(View.GONE);
        if (couponItems.isEmpty()) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            OnlineCouponAdapter adapter = this.adapter;
            // A fresh SelectionState keeps a selection from the previous list from carrying over
            // to rows at the same positions in the new one.
            adapter.selection = adapter.new SelectionState();
            adapter.items = couponItems;
            new CouponSelectionHelper();
            CouponOnlineUseContract.Presenter adapterPresenter = adapter.presenter;
            if (!couponItems.isEmpty()) {
                // Only the first match is selected. For example, with selected id 0 and items
                // [ReadyCouponState id 5, UnusableCouponItem], index 1 is clicked; with id 5,
                // index 0 is clicked. If nothing matches, no row is selected.
                int selectedCouponId = adapterPresenter.getSelectedCouponSlaveId();
                // select the item matching the presenter's selected coupon, or "not use" when none is selected
                for (int i = 0; i < couponItems.size(); i++) {
                    CouponItem item = couponItems.get(i);
                    if (item instanceof ReadyCouponState) {
                        CouponState couponState = (CouponState) item;
                        if (couponState.coupon.id == selectedCouponId) {
                            adapter.onCouponItemClick(couponState, i);
                            break;
                        }
                    } else if (item instanceof UnusableCouponItem && selectedCouponId == 0) {
                        adapter.onCouponItemClick((CouponState) item, i);
                        break;
                    }
                }
            }
            // The whole list is redrawn because both the items and the selection were replaced.
            this.adapter.notifyDataSetChanged();

            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Shows only the progress bar until renderCoupons hides it again.
        this.progressBar.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
    }
}
