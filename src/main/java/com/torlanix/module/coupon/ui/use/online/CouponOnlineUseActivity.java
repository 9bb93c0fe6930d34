/*
 * Hosts the online coupon picker screen. It sets up the toolbar, injects its presenters and views
 * through the coupon module's component, and stacks the key-in view above the online coupon list.
 * It also wires a submit button that saves the choice into the cart and closes the screen.
 * onResume logs the screen and refreshes the cart when the last cart route was GetShoppingCart,
 * and onStop clears the requests held in requestHolder.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.torlanix.TorlaNixApp;
import com.torlanix.activity.BaseActionBarActivity;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.keyin.KeyinPresenter;
import com.torlanix.module.coupon.ui.keyin.KeyinView;

public class CouponOnlineUseActivity extends BaseActionBarActivity {

    /**
     * These four fields are filled by injectOnlineUseActivity in onCreate and are null before that
     * call.
     */
    public CouponOnlinePresenter onlineUsePresenter;

    public CouponOnlineUseView onlineUseView;

    public KeyinPresenter couponPresenter;

    public KeyinView couponView;

    public final CouponOnlinePresenter.FinishListener finishListener = new CouponOnlinePresenter.FinishListener() {

        @Override
        public void onFinish() {
            CouponOnlineUseActivity.this.finish();
        }
    };

    /**
     * Handed to the injected graph as its request holder, and cleared in onStop.
     */
    private CompositeDisposableHelper requestHolder = new CompositeDisposableHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coupon_online_use_layout);

        Toolbar toolbar = findViewById(R.id.activity_main_toolbar);
        // Title and back handling are set only when the layout provides a toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            setActionBarTitle(getString(R.string.coupon_online_use_title));
            setBackListener(new BaseActionBarActivity.BackListener() {
                @Override
                public void onBackClick() {
                    onBackPressed();
                }
            });
        }


        LinearLayout container = findViewById(R.id.coupon_online_use_layout_container);

        // Has to run before the lines below, which use the injected fields.
        CouponModule.getInstance().component.getOnlineUseBuilder()
                .setActivity(this)
                .setRetrofit(requestHolder)
                .setListener(finishListener)
                .setAutoSelect(true)
                .build().injectOnlineUseActivity(this);


        couponView.setPresenter(couponPresenter);
        container.addView(couponView);

        onlineUseView.setPresenter(onlineUsePresenter);
        container.addView(onlineUseView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        Button button = findViewById(R.id.coupon_online_use_submit_button);
        CmsColorHelper.getInstance().applyPrimaryButton(button);
        button.setText(getString(R.string.coupon_online_use_submit_no_use));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponOnlinePresenter presenter = CouponOnlineUseActivity.this.onlineUsePresenter;
                // Store the chosen coupon (or none) in the cart and close the screen.
                if (presenter.selectedCoupon != null) {
                    // The coupon's count is used as the slave id, with 0 standing for no coupon.
                    // It is written both to the cart snapshot and, through removeItem, to the
                    // app-wide settings. clear then sets the route to Calculate before the finish
                    // listener closes the screen.
                    presenter.cartData.setSelectedECouponSlaveId(presenter.selectedCoupon.count);
                    presenter.couponService.removeItem(presenter.selectedCoupon.count);
                } else {
                    presenter.cartData.setSelectedECouponSlaveId(0);
                    presenter.couponService.removeItem(0);
                }
                presenter.couponService.clear();
                presenter.listener.onFinish();
            }
        });

        // The first render uses the cart snapshot the presenter took when it was built.
        onlineUsePresenter.loadCoupons();
    }

    @Override
    public void onResume() {
        super.onResume();
        CouponOnlineUseView view = this.onlineUseView;
        AnalyticsTracker.logViewScreen(view.getContext().getString(R.string.fa_shopping_cart_e_coupon), null,
                null);
        view.couponAnalytics.trackScreen(view.getContext().getString(com.torlanix.module.analytics.R.string.ga_shoppingcart_my_ecoupon));
        // Refresh the cart if the last cart request was GetShoppingCart.
        if (TorlaNixApp.getAppSettings().getRoute() == IShoppingCartDataManager.AppRoute.GetShoppingCart) {
            view.presenter.refreshCart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes every pending subscription and keeps the helper usable if the screen
        // starts again.
        requestHolder.compositeDisposable.clear();
    }

}
