/*
 * Hosts the cart flow. On first creation it requests the cart and the shop's pay and shipping
 * settings in parallel. Only when both callbacks have returned does showCartIfReady hide the
 * spinner and put ShoppingCartCheckSalePageFragment into the content frame. The two loaded flags
 * are the state the callbacks share, and each loader resets its own flag before requesting.
 * onFailure repeats both loads with needsReload set, so the ready step pops back to the existing
 * check-sale-page entry instead of adding a fragment. onSuccess pops back to that entry with
 * nospace set to true.
 */
package com.torlanix.module.shoppingcart.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.modules.session.OnFetchCheckIsPhantomMemberListener;
import com.torlanix.base.modules.session.OnFetchShoppingCartListener;
import com.torlanix.web.BackPressHandler;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.IconUtilsKt;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigation.FragmentNavigator;
import com.torlanix.base.views.dialog.MessageDialog;
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingData;
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.module.shoppingcart.callback.ShopPayShippingCallback;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartCheckSalePageFragment;

import java.util.List;

/**
 * 購物車相關的流程、頁面
 */
public class ShoppingCartActivity extends ShoppingCartBaseActivity {

    /**
     * Assigned in the settings callback just before showCartIfReady, so it is set by the time the
     * cart page is first shown. It holds an empty list when the base class substitutes empty data
     * after a failed or non-success response; payTypeSettings below is filled the same way.
     */
    public List<ShopShippingTypeDisplaySettingDetail> shippingTypeSettings;

    public List<ShopPayTypeDisplaySettingDetail> payTypeSettings;

    private ProgressBar progressBar;

    /**
     * shippingLoaded is set when the cart fetch returns and payLoaded when the settings fetch
     * returns; showCartIfReady acts only when both are true, whichever order they arrive in.
     * needsReload is set only by onFailure.
     */
    private boolean shippingLoaded = false;
    private boolean payLoaded = false;
    private boolean needsReload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.torlanix.module.shoppingcart.R.layout.shoppingcart_main_activity);

        progressBar = findViewById(com.torlanix.module.shoppingcart.R.id.shoppingcart_progressbar);
        Toolbar toolbar = findViewById(com.torlanix.module.shoppingcart.R.id.activity_main_toolbar);
        setSupportActionBar(toolbar);
        setActionBarTitle2(getString(R.string.actionbar_title_cart));
        toolbar.setNavigationIcon(IconUtilsKt.createIconDrawable(this, R.string.icon_common_back,
                CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color)));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackBackButtonAndFinish();
            }
        });

        // Loads only on a fresh start. After recreation the framework restores the fragments
        // already in the content frame, so the loads and the fragment insertion in showCartIfReady
        // are skipped.
        if (savedInstanceState == null) {
            progressBar.setVisibility(View.VISIBLE);
            fetchShoppingCart();
            loadShippingSettings();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats each time the user comes back. When the
        // repository calls back, it logs a member-logout analytics event, refreshes the app data
        // store and shows the returned message in a dialog that cannot be cancelled. Pressing OK
        // opens the app settings.
        cartRepository.checkIsPhantomMember(subscriptions, new OnFetchCheckIsPhantomMemberListener() {
            @Override
            public void onFetchCheckIsPhantomMember(final String phantomMessage, boolean isPhantomMember) {
                AnalyticsTracker.logCategoryEvent(getString(R.string.ga_category_ui_action),
                        getString(R.string.ga_action_member), getString(R.string.ga_label_logout));
                TorlaNixApp.getDataStore().refresh();

                MessageDialog.Builder dialogBuilder = new MessageDialog.Builder(ShoppingCartActivity.this);
                dialogBuilder.message = phantomMessage;
                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSettingsOpener.openAppSettings(ShoppingCartActivity.this);
                        AppSettingsOpener.openAppSettings(ShoppingCartActivity.this, null, null);
                    }
                });
                dialogBuilder.cancelable = false;
                dialogBuilder.show();
            }
        });
    }

    private void fetchShoppingCart() {
        // Reset before the request so that a reload from onFailure waits for this new response and
        // does not act on the flag left by the earlier load.
        shippingLoaded = false;
        fetchShoppingCart(new OnFetchShoppingCartListener() {
            @Override
            public void onFetchShoppingCart(ShoppingCartV4 shoppingCartV4) {
                shippingLoaded = true;
                showCartIfReady();
            }
        });
    }

    private void loadShippingSettings() {
        // Same reset for the settings request; the two loads may finish in either order.
        payLoaded = false;
        fetchShippingSettings(new ShopPayShippingCallback() {
            @Override
            public void onShippingData(ShopPayShippingData data) {
                payLoaded = true;
                // Stored before showCartIfReady so the page it opens can already read both lists.
                shippingTypeSettings = data.getShopShippingTypeDisplaySettingDetailList();
                payTypeSettings = data.getShopPayTypeDisplaySettingDetailList();
                showCartIfReady();
            }
        });
    }

    // Shows the cart page once both the cart and the pay/shipping settings have been loaded
    private void showCartIfReady() {
        if (shippingLoaded && payLoaded) {
            progressBar.setVisibility(View.GONE);
            // Reload path from onFailure: the check-sale-page entry is already on the back stack,
            // so the navigator pops back to it by name instead of creating another fragment.
            if (needsReload) {
                needsReload = false;
                FragmentNavigator navigator = FragmentNavigator.create().asPopStack();
                navigator.backStackName = ShoppingCartCheckSalePageFragment.class.getSimpleName();
                navigator.navigate(this);
                return;
            }
            // First display: a new fragment with nospace false goes into the content frame, tagged
            // with its class name, which is the same name both pop paths use.
            FragmentNavigator navigator = FragmentNavigator.create();
            ShoppingCartCheckSalePageFragment fragment = new ShoppingCartCheckSalePageFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.torlanix.shoppingcartv4.nospace", false);
            fragment.setArguments(bundle);
            navigator.fragment = fragment;
            navigator.fragmentTag = ShoppingCartCheckSalePageFragment.class.getSimpleName();
            navigator.containerId = com.torlanix.module.shoppingcart.R.id.shoppingcart_content_frame;
            navigator.navigate(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment in the content frame gets the first chance at Back. The activity's default
        // runs only when that fragment is not a BackPressHandler or does not consume the press.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(com.torlanix.module.shoppingcart.R.id.shoppingcart_content_frame);
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).consumeBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onSuccess() {
        String backStackName = ShoppingCartCheckSalePageFragment.class.getSimpleName();

        Bundle bundle = new Bundle();
        bundle.putBoolean("com.torlanix.shoppingcartv4.nospace", true);
        FragmentNavigator navigator = FragmentNavigator.create().asPopStack();
        navigator.backStackName = backStackName;
        navigator.fragmentTag = ShoppingCartCheckSalePageFragment.class.getSimpleName();
        navigator.arguments = bundle;
        navigator.navigate(this);
    }

    @Override
    public final void onFailure() {
        needsReload = true;
        fetchShoppingCart();
        loadShippingSettings();
    }
}
