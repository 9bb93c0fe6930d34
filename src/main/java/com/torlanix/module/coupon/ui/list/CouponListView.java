/*
 * Android view for the coupon list: a RelativeLayout whose children (progress bar, error view,
 * empty view and recycler list) are shown one at a time through showChildView. The presenter calls
 * setCouponList to swap the adapter's items, then one of the show or hide methods to redraw and
 * choose the visible child. Dialogs and the action button send the user's response back through
 * presenter.setRefreshing(false), so each acknowledged message reloads the list. The refreshed
 * listener is told after each finished load.
 */
package com.torlanix.module.coupon.ui.list;

import com.torlanix.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.countdown.CountdownManager;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.list.holder.CouponViewHolder;
import com.torlanix.module.coupon.ui.list.item.CouponItem;
import com.torlanix.module.coupon.ui.list.item.ListItem;
import com.torlanix.module.coupon.ui.view.AvailableCouponCard;
import com.torlanix.module.coupon.ui.my.CouponItemDecoration;
import com.torlanix.module.coupon.ui.view.CardAnimationEndListener;
import com.torlanix.module.coupon.ui.view.LoadingAnimator;

import java.util.List;

public final class CouponListView extends RelativeLayout implements CouponListContract.View2 {

    /**
     * Called without a null check by showLoading, showEmpty and hideEmpty, so it must be set
     * before the presenter's first load finishes.
     */
    private OnCouponListRefreshedListener refreshListener;

    public final void setOnCouponListRefreshedListener(OnCouponListRefreshedListener listener) {
        refreshListener = listener;
    }

    ProgressBar progressBar;
    View errorView;
    View emptyView;
    Button actionButton;

    CouponListAdapter adapter;
    RecyclerView recyclerView;
    CouponListContract.Presenter presenter;
    private CountdownManager helper;

    public CouponListView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_list, this);
        setBackgroundColor(CmsColorHelper.getInstance().getBlack94Color(getResources().getColor(R.color.bg_coupon_detail)));

        emptyView = findViewById(R.id.coupon_list_empty);
        progressBar = (ProgressBar) findViewById(R.id.coupon_list_progressbar);
        errorView = findViewById(R.id.coupon_list_error);
        actionButton = (Button) findViewById(R.id.coupon_common_action_button);
        actionButton.setOnClickListener(this::onActionButtonClick);

        recyclerView = (RecyclerView) findViewById(R.id.coupon_list_content);
        // Uses a one-column grid. Nested scrolling is turned off so the RecyclerView takes no part
        // in nested scrolling with an enclosing scroll container.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.addItemDecoration(new CouponItemDecoration());
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        // A single countdown manager for this view, handed to each adapter created in
        // setPresenter.
        this.helper = new CountdownManager();
    }

    private void onActionButtonClick(View view) {
        presenter.setRefreshing(false);
    }

    @Override
    public final void setPresenter(CouponListContract.Presenter presenter) {
        this.presenter = presenter;
        // The adapter receives couponAnalytics as it is at this moment; a later setCouponAnalytics
        // does not reach it. Since the presenter's constructor calls this method, analytics must
        // be set before the presenter is created.
        adapter = new CouponListAdapter(getContext(), this.presenter, this.helper, couponAnalytics);
        recyclerView.setAdapter(adapter);
    }

    private CouponService couponManager;
    private CouponService msgManager;

    public final void setCouponManager(CouponService manager) {
        couponManager = manager;
    }

    public final void setMsgManager(CouponService manager) {
        msgManager = manager;
    }

    CouponAnalytics couponAnalytics;
    public final void setCouponAnalytics(final CouponAnalytics couponAnalytics) {
        this.couponAnalytics = couponAnalytics;
    }

    @Override
    public final void setCouponList(List<ListItem> couponList) {
        // Only replaces the data; nothing redraws until showLoading calls notifyDataSetChanged.
        adapter.items = couponList;
    }

    @Override
    public final void showLoading() {
        // Shows the empty view for an empty list and the list otherwise. This relies on the
        // adapter created in setPresenter.
        if (adapter.items.isEmpty()) {
            showChildView(emptyView);
        } else {
            showChildView(recyclerView);
        }
        adapter.notifyDataSetChanged();
        refreshListener.onRefreshed();
    }

    @Override
    public final void showErrorCode(int num) {

        // Finds the adapter position of the coupon whose totalCount equals num, then animates that
        // card if a view holder is currently bound to it. When no holder is found, nothing
        // animates.
        int position = -1;
        for (int k = 0; k < adapter.items.size(); k++) {
            final ListItem item = adapter.items.get(k);
            if (item instanceof CouponItem) {
                final CouponItem ci = (CouponItem) item;
                if (ci.coupon.totalCount == num) {
                    position = k;
                    break;
                }
            }
        }

        final CouponViewHolder holder = (CouponViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            final AvailableCouponCard couponView = holder.couponView;
            // Stops the card's loading rotation before the slide-out starts.
            LoadingAnimator runningAnimator = couponView.cardAnimator;
            if (runningAnimator.rotationAnimator != null) {
                runningAnimator.rotationAnimator.cancel();
            }
            // 卡片內容向右滑出並淡出
            LoadingAnimator cardAnimator = couponView.cardAnimator;
            Context context = couponView.getContext();
            TextView titleText = couponView.titleText;
            TextView valueText = couponView.priceText;
            TextView descriptionText = couponView.ruleText;
            View collectView = couponView.takeButton;
            ImageView statusImage = couponView.loadingImage;
            CardAnimationEndListener listener = new CardAnimationEndListener(couponView);
            // Slide distance is the screen width minus the take button's x. Example: a 1080 px
            // wide screen with the button at x 900 moves each of the five views 180 px right,
            // fading alpha from 0.5 to 0 over 200 ms.
            float distance = context.getResources().getDisplayMetrics().widthPixels - collectView.getX();
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0F, distance);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5F, 0.0F);
            ObjectAnimator titleAnimator = ObjectAnimator.ofPropertyValuesHolder(titleText, translationX, alpha);
            ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(valueText, translationX, alpha);
            ObjectAnimator descriptionAnimator = ObjectAnimator.ofPropertyValuesHolder(descriptionText, translationX, alpha);
            ObjectAnimator collectAnimator = ObjectAnimator.ofPropertyValuesHolder(collectView, translationX, alpha);
            ObjectAnimator statusAnimator = ObjectAnimator.ofPropertyValuesHolder(statusImage, translationX, alpha);
            LoadingAnimator.configure(titleAnimator, new DecelerateInterpolator(), 200);
            LoadingAnimator.configure(valueAnimator, new DecelerateInterpolator(), 200);
            LoadingAnimator.configure(descriptionAnimator, new DecelerateInterpolator(), 200);
            LoadingAnimator.configure(collectAnimator, new DecelerateInterpolator(), 200);
            LoadingAnimator.configure(statusAnimator, new DecelerateInterpolator(), 200);
            // A new AnimatorSet replaces any earlier one on the card, and the
            // CardAnimationEndListener is notified once the five animators, started together, end.
            cardAnimator.animatorSet = new AnimatorSet();
            cardAnimator.animatorSet.playTogether(descriptionAnimator, collectAnimator, titleAnimator, valueAnimator, statusAnimator);
            cardAnimator.animatorSet.addListener(listener);
            cardAnimator.animatorSet.start();
        }
    }

    @Override
    public final void showMessage(String msg) {
        // Confirming the collect dialog reloads the list.
        CouponService.createCollectDialog(getContext(), msg, this::onConfirmDialogClick).show();
    }

    private void onConfirmDialogClick(DialogInterface dialogInterface, int id) {
        presenter.setRefreshing(false);
    }

    @Override
    public final void showToast(String status) {
        // Shows a dialog with only a title.
        showDialog(status, null);
    }

    @Override
    public final void showDialog(String title, String msg) {
        // A null or empty title or message is left out. The dialog cannot be cancelled, so OK is
        // the only way to close it, and it always triggers a reload.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        if (msg != null && !msg.isEmpty()) {
            builder.setMessage(msg);
        }
        builder.setPositiveButton(R.string.ok, this::onOkDialogClick);
        builder.setCancelable(false);
        builder.show();
    }

    private void onOkDialogClick(DialogInterface dialogInterface, int id) {
        presenter.setRefreshing(false);
    }

    @Override
    public final void hideLoading() {
        // Shows only the progress bar while a load runs.
        showChildView(progressBar);
    }

    @Override
    public final void showEmpty() {
        // showEmpty shows the error view; hideEmpty below shows the empty view, which the
        // presenter uses for an EMPTY list error.
        showChildView(errorView);
        refreshListener.onRefreshed();
    }

    @Override
    public final void hideEmpty() {
        showChildView(emptyView);
        refreshListener.onRefreshed();
    }

    /**
     * Makes the given view the only visible direct child. A view that is not a direct child leaves
     * every child hidden.
     */
    private void showChildView(View view) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == view) {
                childAt.setVisibility(VISIBLE);
            } else {
                childAt.setVisibility(GONE);
            }
        }
    }

    @Override
    public final void showRetry() {
        /**
         * 這邊只作openLogin的動作
         * 對應的是[CouponListPresenter.onCouponClick]
         */
        Navigator.openLoginWithArgs(getContext(), null, "", new Bundle());
    }

    /**
     * Receives a callback each time a load finishes and the visible child has been chosen.
     */
    public interface OnCouponListRefreshedListener {
        void onRefreshed();
    }

}
