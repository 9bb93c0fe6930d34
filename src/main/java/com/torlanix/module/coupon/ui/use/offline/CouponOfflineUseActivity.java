/*
 * Hosts the offline coupon redemption screen. It reads the coupon id, slave id, origin and coupon
 * type from the launching intent and passes them to a component builder, whose inject fills the
 * public view and presenter fields. The injected view is then linked to the presenter and placed
 * in the layout container. Each resume asks the presenter for the coupon, cache first, and raises
 * brightness; pause restores brightness and stop clears pending requests. The activity is also the
 * BrightnessController handed to the builder, and it delegates to a ScreenBrightnessController.
 */
package com.torlanix.module.coupon.ui.use.offline;

import com.torlanix.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.base.activity.ScreenBrightnessController;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.navigator.argument.CouponOfflineUseArgumentProvider;
import com.torlanix.helper.UiUtils;
import com.torlanix.module.coupon.CouponModule;

public class CouponOfflineUseActivity extends com.torlanix.activity.BaseActivity implements BrightnessController {
    /**
     * Filled by inject in onCreate and null until then, so nothing may read it before that call.
     */
    public CouponOfflineUseView view;
    public CouponOfflineUsePresenter presenter;

    private CompositeDisposableHelper subscriptions = new CompositeDisposableHelper();
    private ScreenBrightnessController brightnessHelper;
    private CouponOfflineUseArgumentProvider argumentProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_offline_layout);

        Button backBtn = (Button) findViewById(R.id.coupon_offline_use_back_button);
        CmsColorHelper.getInstance().applyPrimaryButton(backBtn);
        backBtn.setOnClickListener(this::onBackButtonClick);

        argumentProvider = new CouponOfflineUseArgumentProvider(this.getIntent().getExtras());

        // inject must finish before view and presenter are read below; this activity goes to the
        // builder both as the Activity and as the BrightnessController.
        CouponModule.getInstance().component.getOfflineUseBuilder()
                .setActivity(this)
                .setCouponSlaveId(argumentProvider.bundle.getLong("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponSlaveId"))
                .setCouponId(argumentProvider.bundle.getInt("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponId"))
                .setBrightnessController(this)
                .setRetrofitManager(subscriptions)
                .setFrom(argumentProvider.getFrom())
                .setCouponCode(argumentProvider.getCouponType())
                .build().inject(this);

        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.coupon_offline_use_layout_container);
        view.setPresenter(presenter);
        containerLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Created last in onCreate but still before the first onResume, which is where
        // maximizeBrightness first uses it.
        brightnessHelper = new ScreenBrightnessController(this);
    }

    private void onBackButtonClick(View backButton) {
        // The toast appears only on the redeem path; in both cases the click then takes the same
        // route as the system back key.
        if (argumentProvider.getFrom().equals(CouponOfflineUseView.CouponOfflineUseActivityFrom.From_CouponOfflineUse)) {
            UiUtils.showShortToast(backButton.getContext(), getString(R.string.redeem_completed));
        }
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuse the cached coupon when one has already been loaded
        if (view.from.equals(CouponOfflineUseView.CouponOfflineUseActivityFrom.From_CouponOfflineUse)) {
            // On the first resume the cache is empty, so the initial request starts here; later
            // resumes redraw the stored coupon without a request.
            view.presenter.fetchUseCoupon(true);
        } else if (view.from.equals(CouponOfflineUseView.CouponOfflineUseActivityFrom.From_CouponOfflineUseHistory)) {
            view.presenter.fetchHistoryCoupon(true);
        }
        view.brightnessController.maximizeBrightness();
    }

    @Override
    public void onBackPressed() {
        if (argumentProvider.getFrom().equals(CouponOfflineUseView.CouponOfflineUseActivityFrom.From_CouponOfflineUse)) {
            Navigator.openMyEcoupon(this, argumentProvider.getCouponType());
        } else if (argumentProvider.getFrom().equals(CouponOfflineUseView.CouponOfflineUseActivityFrom.From_CouponOfflineUseHistory)) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        view.brightnessController.restoreBrightness();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the helper handed to the component builder, so a request still running at stop is
        // dropped; if no coupon was cached yet, the next onResume starts it again.
        subscriptions.compositeDisposable.clear();
    }

    @Override
    public final void maximizeBrightness() {
        brightnessHelper.setScreenBrightness(1.0F);
    }

    @Override
    public final void restoreBrightness() {
        // Passes -1.0F instead of a saved level, so no earlier brightness is stored here between
        // calls.
        brightnessHelper.setScreenBrightness(-1.0F);
    }
}
