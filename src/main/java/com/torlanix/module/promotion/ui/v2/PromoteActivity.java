/*
 * Opens a promotion page. It reads the promotion id from the intent and requests the promotion
 * detail. When the response reports success, it puts a detail fragment into the content frame,
 * chosen by the promotion's type and discount type. Discount-rate promotions get this package's
 * PromotionDetailFragment, fixed-amount ones get the v1 fragment, and any other type gets a dialog
 * that suggests updating the app. The request lives in a CompositeDisposableHelper that onDestroy
 * clears. Back presses go to the hosted fragment first, and fragments can restyle the toolbar and
 * app bar through ToolbarStyleHandler.
 */
package com.torlanix.module.promotion.ui.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.R;
import com.torlanix.activity.BaseActionBarActivity;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.BackPressedHandler;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.navigation.FragmentNavigator;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.navigator.argument.PromotionPageArgumentProvider;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.promotion.v2.PromotionV2Detail;
import com.torlanix.helper.ShopTypeHelper;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.google.android.material.appbar.AppBarLayout;

public class PromoteActivity extends BaseActionBarActivity implements ToolbarStyleHandler {

    /**
     * The promotion to show; 0 when the intent carries no id. It is passed on to the fragment
     * arguments and to analytics.
     */
    int promotionId;
    /**
     * Taken from the argument provider's isShoppingCart(false). When true, the back button opens
     * the home page, and the flag is passed to the detail fragments and to the bottom-navigation
     * check.
     */
    boolean isFromPush;
    private CompositeDisposableHelper subscriptions = new CompositeDisposableHelper();
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promote_activity);
        final PromotionPageArgumentProvider provider =
                new PromotionPageArgumentProvider(getIntent().getExtras());
        // Defaults to false when the extras lack the value.
        this.isFromPush = provider.isShoppingCart(false);
        this.promotionId = provider.getPromotionId(0);
        this.toolbar = findViewById(R.id.toolbar);
        this.appBarLayout = findViewById(R.id.promote_toolbar_root);
        setSupportActionBar(toolbar);
        // The back button is replaced only in this case; otherwise the base activity's back
        // behaviour stays.
        if (isFromPush) {
            setBackButtonListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Navigator.openHomePage(PromoteActivity.this);
                }
            });
        }

        // The request is kept in subscriptions so that onDestroy can dispose it.
        this.subscriptions
                .add(TorlaNixApiClient.getPromotionDetail(promotionId)
                        .subscribeWith(new ApiSubscriber<PromotionV2Detail>() {
                            // Responses with any return code other than API0001 are ignored, so
                            // the content frame stays empty and nothing is logged.
                            @Override public void onNext(PromotionV2Detail data) {
                                if (ApiReturnCode.API0001.toString().equals(data.getReturnCode())) {
                                    String typeDef = data.getData().getTypeDef();
                                    String discountTypeDef = data.getData().getDiscountTypeDef();
                                    // Pick the detail page by promotion type; unsupported types suggest an update
                                    if (PromotionTypeHelper.isDiscountRatePromotion(typeDef,
                                            discountTypeDef)) {
                                        // A fragment is added only when the container is empty. A
                                        // fragment already there, such as one the fragment manager
                                        // restores after the activity is recreated, is therefore
                                        // not stacked with a second copy.
                                        if (getSupportFragmentManager()
                                                .findFragmentById(R.id.content_frame)
                                                == null) {
                                            // createArguments builds the bundle that
                                            // Fragment.instantiate sets on the new fragment.
                                            Bundle args =
                                                    PromotionDetailFragment.createArguments(promotionId, isFromPush);
                                            Fragment fragment =
                                                    Fragment.instantiate(PromoteActivity.this,
                                                            PromotionDetailFragment.class.getName(), args);
                                            FragmentNavigator navigator = FragmentNavigator.create();
                                            navigator.fragment = fragment;
                                            navigator.containerId = R.id.content_frame;
                                            navigator.attach(PromoteActivity.this);
                                        }
                                    } else if (PromotionTypeHelper.isFixedAmountPromotion(typeDef,
                                            discountTypeDef)) {

                                        if (getSupportFragmentManager()
                                                .findFragmentById(R.id.content_frame)
                                                == null) {
                                            // The v1 fragment's newInstance returns the argument
                                            // bundle, not a fragment, so it is used the same way
                                            // as createArguments above.
                                            Bundle args = com.torlanix.module.promotion.ui.v1.PromotionDetailFragment
                                                    .newInstance(promotionId, isFromPush);
                                            Fragment fragment = Fragment.instantiate(PromoteActivity.this,
                                                    com.torlanix.module.promotion.ui.v1.PromotionDetailFragment.class
                                                            .getName(),
                                                    args);
                                            FragmentNavigator navigator = FragmentNavigator.create();
                                            navigator.fragment = fragment;
                                            navigator.containerId = R.id.content_frame;
                                            navigator.attach(PromoteActivity.this);
                                        }

                                    } else {
                                        // This dialog is for a promotion type this page cannot
                                        // show. It can't be cancelled, so the user has to choose
                                        // between going home and updating.
                                        Context context = PromoteActivity.this;
                                        DialogInterface.OnClickListener okListener =
                                                new DialogInterface.OnClickListener() {
                                                    @Override public void onClick(DialogInterface dialog, int which) {
                                                        Navigator.openHomePage(PromoteActivity.this);
                                                    }
                                                };
                                        DialogInterface.OnClickListener updateListener =
                                                new DialogInterface.OnClickListener() {
                                                    @Override public void onClick(DialogInterface dialog, int which) {
                                                        Context context = PromoteActivity.this;
                                                        int shopId = AppConfig.INSTANCE.getShopId();
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        // Opens the store page of this app. For non-mall
                                                        // shops the package name ends with the shop id
                                                        // padded to six digits, so shop 123 gives s000123.
                                                        intent.setData(Uri.parse("market://details?id="
                                                                + (ShopTypeHelper.isMallShop(shopId)
                                                                ? "com.example.mall"
                                                                : "com.example.shop.s" + String.format("%06d", shopId))));
                                                        // The store starts as a new task, with its existing
                                                        // task cleared.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        context.startActivity(intent);
                                                    }
                                                };
                                        new AlertDialog.Builder(context)
                                                .setTitle(context.getString(
                                                        R.string.suggest_update_dialog_title))
                                                .setMessage(context.getString(
                                                        R.string.suggest_update_dialog_message))
                                                .setPositiveButton(context.getString(R.string.ok),
                                                        okListener)
                                                .setNeutralButton(context.getString(
                                                        R.string.suggest_update_dialog_update_button),
                                                        updateListener)
                                                .setCancelable(false)
                                                .show();
                                    }

                                    // Logged for every successful response, including the
                                    // unsupported-type case that only shows the dialog.
                                    AnalyticsTracker.logPromotion(promotionId);
                                }
                            }
                        }));

        // Runs right after the request is subscribed, without waiting for the response.
        NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(this, isFromPush);
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onDestroy() {
        // clear() disposes a request still in flight but keeps the container reusable. The request
        // is issued only in onCreate, so it is kept until the activity is destroyed.
        subscriptions.compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * The hosted fragment gets the back press first. If it implements BackPressedHandler and
     * returns true, the press is consumed; otherwise the default back handling runs.
     */
    @Override public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof BackPressedHandler) {
            if (((BackPressedHandler) fragment).handleBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * toolbar and appBarLayout are assigned in onCreate, so these style methods must be called
     * after it.
     */
    @Override public final void setToolbarBackgroundColor(@ColorInt int color) {
        this.toolbar.setBackgroundColor(color);
    }

    @Override public final void applyAppBarStyle(ElevationLevel elevation) {
        ElevationLevel.setViewElevation(this.appBarLayout, elevation);
    }

    /**
     * Always reports DontChange, whatever elevation applyAppBarStyle last set.
     */
    @Override public final ElevationLevel getAppBarStyle() {
        return ElevationLevel.DontChange;
    }
}
