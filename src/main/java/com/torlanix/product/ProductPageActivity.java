/*
 * Shows one sale page as a product detail screen, in either a regular mode or a shopping-cart mode
 * that is chosen once from the intent extras. onCreate reads the arguments, builds the bottom
 * button and toolbar, and restores saved fragments. onResume then starts the load when no fragment
 * or no page data exists. The base class hands the result to showSalePage, which stores
 * salePageWrapper, binds the bottom button, derives tags and description lists, and creates or
 * refreshes the two screen fragments. Scroll, page and drag callbacks share the fields
 * isShoppingCart, htmlContent and isAnimatingBottomBar to fade the toolbar and swap the bottom
 * button with the bottom navigation bar. onStart keeps a short browse history in shared
 * preferences, and the saved-state methods carry the ids, flags and fragments across recreation.
 */
package com.torlanix.product;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.route.ActivityLink;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.activity.ShoppingCartCountHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.link.LinkAction;
import com.torlanix.base.link.LinkRequest;
import com.torlanix.base.link.LinkNavigator;
import com.torlanix.base.menu.helpers.ProductMenuHelper;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.display.IconUtilsKt;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.navigator.argument.ProductPageArgumentProvider;
import com.torlanix.base.views.dialog.confirm.ConfirmDialog;
import com.torlanix.coupon.query.ProductApplicableActivityBuilder;
import com.torlanix.data.enums.SalePageStatus;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepagev2info.Promotion;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.floatingtoolbox.view.FloatingToolbox;
import com.torlanix.helper.AppRater$1;
import com.torlanix.helper.AppRater$2;
import com.torlanix.helper.AppRater$3;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.product.firstscreen.ProductFirstScreenFragment;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.firstscreen.model.ProductDetailModel;
import com.torlanix.product.firstscreen.model.ProductFlagModel;
import com.torlanix.product.productplus.ProductPlusWebActivity;
import com.torlanix.product.secondscreen.ProductSecondScreenFragment;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.share.ProductPageHelper;
import com.torlanix.share.ShareUrlBuilder;
import com.torlanix.share.ShareAction;
import com.torlanix.share.item.ShareItem;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.ProductBottomButton;
import com.torlanix.views.NyBottomNavigationView;

import debug.DebugLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Receives callbacks from the add-to-cart button, the page drag layout, the first-screen fragment
 * and the sku flow. Each callback reads or updates the shared fields below.
 */
public class ProductPageActivity extends BaseSalePageActivity implements
        ShoppingCartAddShoppingCartBtn.OnUnavailableListener,
        PageCallback, OnSalePageLoadedListener, OnValueChangedListener, OnPositionChangedListener {

    /**
     * Set to true as soon as the share link is handed to FacebookManager, not when sharing
     * completes. It is kept across recreation and read in onResume to re-enable the flag row and
     * update the bottom button.
     */
    private boolean isSharedToFacebook;
    private ToolbarFader toolbarFader;
    private NyBottomNavigationView bottomNavigationView;
    /**
     * Stays null until onResume parses salePageKindStr. onCreateOptionsMenu compares it to Hidden,
     * and trackSalePageView switches on it.
     */
    private SalePageKindDef salePageKind;
    public ArrayList<ProductApplicableActivityDetailModel> applicableActivities;
    public SalePageHotList salePageHotList;
    private ProgressBar progressBar;
    private View maskView;
    private Toolbar toolbar;
    private ViewDragLayout viewDragLayout;
    private ProductPageBottomButton bottomButton;
    /**
     * Holds the most recent sku dialog, so the next onSalePageLoaded can dismiss it before showing
     * a new one.
     */
    private Dialog skuDialog;
    private ProductFirstScreenFragment firstScreenFragment;
    private ProductSecondScreenFragment secondScreenFragment;
    private ProductPageHelper productPageHelper;
    private String searchText;
    /**
     * Stays null until showSalePage stores the loaded page. It is not written to the saved state,
     * so after recreation onResume sees it as null and loads the page again.
     */
    public SalePageWrapper salePageWrapper = null;
    /**
     * Set only when the loaded description has real markup. It survives recreation through the
     * saved state, and through hasHtmlContent it controls the second-screen tab and the toolbar
     * elevation.
     */
    private String htmlContent = null;
    /**
     * Starts true and becomes false the first time showSalePage logs the screen name. Because it
     * is saved, the screen name is logged once per activity even across recreation, and later
     * resumes log only the item view.
     */
    private boolean shouldSendGa = true;
    private boolean isShoppingCart = false;
    private String salePageKindStr;

    /**
     * URL of the first product image, shown as the toolbar logo. It stays empty until a page
     * loads, onResume reloads it when it is non-empty, and it is kept in the saved state.
     */
    private String url = "";

    /**
     * Guard that ignores scroll signals while the bottom bars are animating. It is cleared when
     * the navigation bar animation ends.
     */
    private boolean isAnimatingBottomBar = false;

    @Override
    @TargetApi(value = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_plus_plus);

        // Ask for an app rating once the app has been launched often enough
        SharedPreferences appRaterPref = getSharedPreferences("com.torlanix.utils.appRater", 0);
        // Once dontShowAgain is stored, the whole block is skipped and the counters stop changing.
        if (!appRaterPref.getBoolean("dontShowAgain", false)) {
            SharedPreferences.Editor editor = appRaterPref.edit();
            // The counter goes up on every creation of this activity, including recreation after
            // rotation. For example, a stored 19 becomes 20, which meets the threshold below.
            long launchCount = appRaterPref.getLong("launchCount", 0L) + 1L;
            editor.putLong("launchCount", launchCount);
            Long dateFirstLaunch = appRaterPref.getLong("dateFirstLaunch", 0L);
            // Only the first run records the timestamp, because later runs read back a non-zero
            // value.
            if (dateFirstLaunch.longValue() == 0L) {
                dateFirstLaunch = System.currentTimeMillis();
                editor.putLong("dateFirstLaunch", dateFirstLaunch);
            }
            // After the counter reaches 20, the dialog shows on every later creation until some
            // handler stores dontShowAgain. The shared editor is passed to each button handler so
            // that it can write the same preferences.
            if (launchCount >= 20L && System.currentTimeMillis() > dateFirstLaunch + 0L) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_rate_dialog_title);
                builder.setMessage(getString(R.string.app_rate_dialog_description, getString(R.string.app_name)));
                builder.setPositiveButton(R.string.app_rate_dialog_rate, new AppRater$1(this, editor));
                builder.setNeutralButton(R.string.app_rate_dialog_later, new AppRater$2(editor));
                builder.setNegativeButton(R.string.app_rate_dialog_no_thanks, new AppRater$3(editor));
                builder.show();
            }
            // apply commits the counter and timestamp right away; any changes a button makes on
            // the editor come later, when that button is pressed.
            editor.apply();
        }

        // Every argument below is read through argumentProvider.bundle using fully qualified key
        // strings.
        ProductPageArgumentProvider argumentProvider = new ProductPageArgumentProvider(getIntent().getExtras());

        findViewById(R.id.product_background).setBackgroundColor(StyleColors.getBodyBackgroundColor());
        this.bottomNavigationView = (NyBottomNavigationView) this.findViewById(R.id.bottom_navigation_view);

        this.viewDragLayout = (ViewDragLayout) findViewById(R.id.product_view_drag_layout);
        this.progressBar = (ProgressBar) this.findViewById(R.id.product_progressbar);
        // The progress bar and mask stay visible until showSalePage runs, or until a restored
        // first fragment proves content already exists.
        this.progressBar.setVisibility(View.VISIBLE);
        this.maskView = findViewById(R.id.product_maskview);
        this.maskView.setVisibility(View.VISIBLE);
        // The handler does nothing, but setting a click listener makes the mask clickable, so taps
        // on it are consumed while the page loads.
        this.maskView.setOnClickListener((view) -> onMaskClick(view));

        this.bottomButton = (ProductPageBottomButton) findViewById(R.id.product_product_page_bottom_button);

        // Defaults to false, so the regular layout is used when the extra is missing.
        isShoppingCart = argumentProvider.bundle.getBoolean(
                "com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.IsShoppingCart",
                isShoppingCart);
        ProductPageBottomButton buttonContainer = this.bottomButton;
        // Only one of the two stubs is inflated, so exactly one of productBottomButton and
        // addShoppingCartButton is non-null. The null checks further down rely on this.
        if (!isShoppingCart) {
            ((ViewStub) buttonContainer.findViewById(R.id.layout_product_bottom_button_stub_bottom_button)).inflate();
            buttonContainer.productBottomButton = (ProductBottomButton) buttonContainer.findViewById(R.id.layout_product_bottom_button_stub_bottom_button_bottomButton);
        } else {
            ((ViewStub) buttonContainer.findViewById(R.id.layout_product_bottom_button_stub_add_shopping_cart_button)).inflate();
            buttonContainer.addShoppingCartButton = (ShoppingCartAddShoppingCartBtn) buttonContainer.findViewById(R.id.layout_product_bottom_button_stub_bottom_button_add_shoppingcart_button);
        }

        // Listener for the regular-mode bottom button. Share asks for confirmation first, and
        // calendar records the page and opens a calendar event.
        ProductBottomButton.OnButtonClickListener saveButtonListener = new ProductBottomButton.OnButtonClickListener() {
            @Override
            public void onShareClick() {
                ConfirmDialog dialog = new ConfirmDialog(ProductPageActivity.this);
                dialog.setTitle(R.string.share_to_buy_dialog_title);
                dialog.setMessage(R.string.share_to_buy_dialog_message);
                dialog.setPositiveButton(R.string.share_to_buy_dialog_share, (dialog1, which) -> {
                    ProductPageHelper helper = ProductPageActivity.this.productPageHelper;
                    ProductPageActivity activity = ProductPageActivity.this;
                    int salePageId = helper.salePage.getSalePageId();
                    String message;
                    // Uses the configured custom domain when it is enabled and not empty, and the
                    // default domain otherwise. For example, shop id 5 and sale page 123 give the
                    // path "/ref/5/SalePage/123", because %s takes "SalePage" and %d takes the id.
                    if (AppConfig.config.getDomainConfig().isEnabled() && !AppConfig.config.getDomainConfig().getDomain().isEmpty()) {
                        message = String.format("http://" + AppConfig.config.getDomainConfig().getDomain() + "/ref/"
                                + AppConfig.config.getShopId() + "/%s/%d", "SalePage", salePageId);
                    } else {
                        message = String.format("http://" + AppConfig.config.getDefaultDomain() + "/ref/"
                                + AppConfig.config.getShopId() + "/%s/%d", "SalePage", salePageId);
                    }
                    FacebookManager.getInstance().shareLink(activity, message);
                    ProductPageActivity.this.isSharedToFacebook = true;
                });
                dialog.setNegativeButton(R.string.cancel, null);

                dialog.show();
            }

            @Override
            public void onCalendarClick() {
                // The stored set is copied into a new HashSet before anything is added, because
                // the set returned by getStringSet must not be modified in place.
                SharedPreferences pref = getSharedPreferences("com.torlanix.shared.preference", MODE_PRIVATE);
                Set<String> calendaredSalePageIds = new HashSet<>(pref.getStringSet("calendaredSalePageIds", new HashSet<String>()));
                // An id that is already recorded is not written again, so repeated taps only open
                // the calendar.
                if (!calendaredSalePageIds.contains(String.valueOf(salePageWrapper.getSalePageId()))) {
                    calendaredSalePageIds.add(String.valueOf(salePageWrapper.getSalePageId()));
                    pref.edit().putStringSet("calendaredSalePageIds", calendaredSalePageIds).apply();
                }

                ProductPageActivity activity = ProductPageActivity.this;
                SalePageWrapper wrapper = activity.salePageWrapper;
                // Nothing opens when the page has no selling start time. The handler tries an edit
                // intent first, falls back to an insert intent if that throws, and only prints the
                // second failure.
                if (wrapper.getSellingStartDateTime() != null) {
                    String timeNumber = Long.toString(wrapper.getSellingStartDateTime().getTimeLong());
                    try {
                        AppSettingsOpener.openCalendarEvent(activity, Intent.ACTION_EDIT, wrapper, timeNumber);
                    } catch (Exception e) {
                        try {
                            AppSettingsOpener.openCalendarEvent(activity, Intent.ACTION_INSERT, wrapper, timeNumber);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        };
        // In cart mode, a finished add marks the cart for refresh and logs the event.
        ShoppingCartAddShoppingCartBtn.OnAddFinishListener addShoppingCartButtonFinisger = () -> addToShoppingCart();
        ProductPageBottomButton ppbb = bottomButton;
        // Each listener is attached only to the button variant that was actually inflated.
        if (ppbb.productBottomButton != null) {
            ppbb.productBottomButton.setOnButtonClickListener(saveButtonListener);
        }
        if (ppbb.addShoppingCartButton != null) {
            ppbb.addShoppingCartButton.setOnAddShoppingCartListener(addShoppingCartButtonFinisger);
        }

        // Setup navigation bar
        this.toolbar = findViewById(R.id.product_toolbar);
        // Inflated without a parent and handed to ToolbarFader as the logo. Tapping it opens the
        // image gallery.
        ImageView logoView = (ImageView) LayoutInflater.from(this).inflate(R.layout.product_customtoolbar, null);
        logoView.setOnClickListener((view) -> showImageGallery(view));
        // Cart mode builds a back icon tinted with the sub theme color. Regular mode uses the
        // inherited defaultNavigationIcon.
        Drawable navigationIcon = isShoppingCart ?
                IconUtilsKt.createIconDrawable(this, R.string.icon_common_back,
                        CmsColorHelper.getInstance().getSubThemeColor(
                                StyleColors.getNaviIconColor(), R.color.default_sub_theme_color)) :
                defaultNavigationIcon;
        Drawable navigationIconBackgroundDrawable = getDrawable(R.drawable.btn_product_plus_plus_navi_background);
        Drawable navigationIconBackgroundWithIcon;
        View.OnClickListener navigationIconClickListener;
        // Both branches put the round background under the icon. Only cart mode insets the icon
        // layer (index 1) by icon_layer_inset on every side, and it maps the click to
        // onBackPressed instead of finish.
        if (isShoppingCart) {
            navigationIconBackgroundWithIcon = new LayerDrawable(
                    new Drawable[]{
                            navigationIconBackgroundDrawable,
                            navigationIcon
                    }
            );
            navigationIconClickListener = (view) -> onBackClick(view);
            int padding = DisplayUtils.getDimensionPixelSize(R.dimen.icon_layer_inset);
            ( (LayerDrawable) navigationIconBackgroundWithIcon).setLayerInset(1, padding, padding, padding, padding);
        } else {
            navigationIconBackgroundWithIcon = new LayerDrawable(
                    new Drawable[]{
                            navigationIconBackgroundDrawable,
                            navigationIcon
                    }
            );
            navigationIconClickListener = (view) -> onNavigationClick(view);
        }
        this.toolbarFader = new ToolbarFader(this, this.toolbar, logoView, isShoppingCart, navigationIconClickListener);
        // Colour 0 is fully transparent, so the toolbar and its title start invisible and alpha 0
        // also hides the fader's views until the user scrolls.
        this.toolbar.setBackgroundColor(0);
        this.toolbar.setTitleTextColor(0);
        this.toolbar.setNavigationIcon(navigationIconBackgroundWithIcon);
        this.toolbarFader.updateAlpha(0);

        // Bundle.getInt returns 0 when the key is absent, and 0 is what triggers the link fallback
        // below.
        salePageId = argumentProvider.bundle.getInt("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId");
        // A productpage/<id> link (the best-seller ranking's cards) names the id in its path.
        Uri link = getIntent().getData();
        // For example, a last segment of "456" gives id 456. A segment such as "abc" fails
        // isDigitsOnly, so the id stays 0.
        if (salePageId == 0 && link != null && link.getLastPathSegment() != null && TextUtils.isDigitsOnly(link.getLastPathSegment())) {
            salePageId = Integer.parseInt(link.getLastPathSegment());
        }
        this.searchText = argumentProvider.bundle.getString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SearchText");
        // The value stored under the "Code" key becomes salePageTitle, which is the second
        // argument when a hidden page is loaded.
        salePageTitle = argumentProvider.bundle.getString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.Code");
        salePageKindStr = argumentProvider.bundle.getString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageKindDef");

        DebugLogger.getInstance().log(this, getString(R.string.product_plus_serial) + salePageId);

        // When a fragment was saved it is already showing content, so the loading overlay is
        // hidden straight away.
        Fragment firstFragment = restoreFragment(savedInstanceState, SAVED_STATE_KEY_FIRST_FRAGMENT);
        this.firstScreenFragment = firstFragment instanceof ProductFirstScreenFragment ? (ProductFirstScreenFragment) firstFragment : null;
        if (this.firstScreenFragment != null) {
            this.progressBar.setVisibility(View.GONE);
            this.maskView.setVisibility(View.GONE);
        }

        Fragment secondFragment = restoreFragment(savedInstanceState, SAVED_STATE_KEY_SECOND_FRAGMENT);
        this.secondScreenFragment = secondFragment instanceof ProductSecondScreenFragment ? (ProductSecondScreenFragment) secondFragment : null;

        // Index 0 is the first screen and index 1 is the second screen; see onScreenSelected.
        this.viewDragLayout.setOnScreenSelectedListener(this::onScreenSelected);

        FloatingToolbox floatingToolBox = (FloatingToolbox) findViewById(R.id.product_floating_toolbox);
        // In cart mode the floating toolbox and bottom navigation are hidden and the bottom button
        // is pinned at translation 0. onScrollChanged returns early in this mode, so the bottom
        // button never moves.
        if (isShoppingCart) {
            floatingToolBox.setVisibility(View.GONE);
        }
        if (isShoppingCart) {
            this.bottomNavigationView.setVisibility(View.GONE);
            this.bottomButton.setTranslationY(0);
        }
    }

    private void addToShoppingCart() {
        // Marks the shopping cart to be refreshed the next time it is shown, then logs the add
        // event.
        TorlaNixApp.getAppSettings().setShouldRefreshShoppingCart(IShoppingCartDataManager.ShoppingCartRefreshStatus.ShouldRefresh);
        AnalyticsTracker.logCategoryEvent(getString(R.string.ga_shoppingcart_category),
                getString(R.string.ga_btn_press),
                getString(R.string.ga_shoppingcart_productplus_add_shoppingcart));
    }

    /**
     * Syncs the toolbar, the pull-up hint row and the gap view with the screen the drag layout
     * settled on.
     */
    private void onScreenSelected(int index) {
        switch (index) {
            case 0:

                // Going back to the first screen restores the toolbar opacity and elevation that
                // match its current scroll position.
                float alpha = this.firstScreenFragment.getScrollAlpha();
                this.updateToolbarAlpha(alpha);
                this.toolbarFader.updateAlpha(alpha);

                ProductFirstScreenFragment firstFragment = this.firstScreenFragment;
                if (firstFragment != null) {
                    int flagModelPosition = firstFragment.adapter.findPosition(ProductFlagModel.class);
                    ProductFlagModel productFlagModel = (ProductFlagModel) firstFragment.adapter.getItem(flagModelPosition);
                    productFlagModel.enabled = true;
                    // When the flag row is off screen, findViewByPosition returns null, so only
                    // the model's enabled flag changes.
                    View viewHolder = firstFragment.recyclerView.getLayoutManager().findViewByPosition(flagModelPosition);
                    if (viewHolder != null) {
                        viewHolder.findViewById(R.id.viewholder_product_please_pull_up_textview).setVisibility(View.VISIBLE);
                    }
                }

                ProductSecondScreenFragment secondFragment = this.secondScreenFragment;
                if (secondFragment != null) {
                    secondFragment.gapView.showGap();
                }
                break;
            case 1:

                // On the second screen the toolbar is fully opaque. With html content it also
                // loses its elevation so it sits flat on the tab area.
                if (this.hasHtmlContent()) {
                    ElevationLevel.setViewElevation(toolbar, ElevationLevel.LevelZero);
                }
                this.toolbarFader.updateAlpha(1);

                ProductFirstScreenFragment productFirstScreenFragment = this.firstScreenFragment;
                if (productFirstScreenFragment != null) {
                    int flagModelPosition = productFirstScreenFragment.adapter.findPosition(ProductFlagModel.class);
                    ProductFlagModel productFlagModel = (ProductFlagModel) productFirstScreenFragment.adapter.getItem(flagModelPosition);
                    productFlagModel.enabled = false;
                    View viewHolder = productFirstScreenFragment.recyclerView.getLayoutManager().findViewByPosition(flagModelPosition);
                    if (viewHolder != null) {
                        // INVISIBLE hides the hint but keeps its space, so the row does not change
                        // height.
                        viewHolder.findViewById(R.id.viewholder_product_please_pull_up_textview).setVisibility(View.INVISIBLE);
                    }
                }

                ProductSecondScreenFragment productSecondScreenFragment = this.secondScreenFragment;
                if (productSecondScreenFragment != null) {
                    productSecondScreenFragment.gapView.hideGap();
                }
                break;
        }
    }

    /**
     * Builds each image URL as "https:" plus PicUrl plus ".png" and opens the gallery at the first
     * image. It does nothing when the page or its image list is not loaded yet.
     */
    private void showImageGallery(View view) {
        ArrayList<String> urls = new ArrayList<>();

        if (this.salePageWrapper != null && this.salePageWrapper.getImageList() != null) {
            for (SalePageImage image : this.salePageWrapper.getImageList()) {
                urls.add("https:" + image.PicUrl + ".png");
            }

            AppSettingsOpener.openImageGallery(this, urls, 0, null, -1);
        }
    }

    /**
     * Cart-mode navigation goes through onBackPressed, so the normal back handling applies.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Regular-mode navigation closes the activity directly.
     */
    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Hidden sale pages get no menu items, so there is no share action.
        if (this.salePageKind == SalePageKindDef.Hidden) {
            return true;
        }


        // The menu helper calls shareSalePage when share is tapped. Its icons start fully
        // transparent so they fade in with the toolbar.
        this.toolbarFader.menuItems = new ProductMenuHelper(this, menu, () -> ProductPageActivity.this.shareSalePage());
        this.toolbarFader.menuItems.setIconAlpha(0);

        // When the menu is built after the content, it is synced to the current scroll alpha, but
        // only when html content exists.
        if (this.firstScreenFragment != null) {
            float alpha = this.firstScreenFragment.getScrollAlpha();
            int pageIndex = viewDragLayout.getCurrentPageIndex();
            if (hasHtmlContent()) {
                if (pageIndex == 0) {
                    this.updateToolbarAlpha(alpha);
                } else {
                    ElevationLevel.setViewElevation(toolbar, ElevationLevel.LevelZero);
                }
                this.toolbarFader.updateAlpha(alpha);
            }
        }

        return true;
    }

    /**
     * Logs the share under the cart or product category, builds the page URL, and resolves it
     * through LinkNavigator. The progress bar stays visible until the result or the error arrives.
     */
    private void shareSalePage() {
        progressBar.setVisibility(View.VISIBLE);
        if (salePageWrapper == null) return;
        Resources res = TorlaNixApp.application.getResources();

        ProductDetailModel detailModel = ProductDetailModel.fromWrapper(salePageId, salePageWrapper, getProductTags(this, salePageWrapper));
        if (isShoppingCart) {
            AnalyticsTracker.logCategoryEvent(
                    res.getString(R.string.ga_category_share_shopppingcart_product_page),
                    res.getString(R.string.ga_action_share),
                    String.valueOf(detailModel.index));
        } else {
            AnalyticsTracker.logCategoryEvent(
                    res.getString(R.string.ga_category_share_product_page),
                    res.getString(R.string.ga_action_share),
                    String.valueOf(detailModel.index));
        }
        // The shared link uses shareItem.salePageId, which comes from the ShareItem built from the
        // detail model's title and index.
        ShareItem shareItem = new ShareItem(detailModel.title, detailModel.index);
        LinkAction linkType = LinkAction.OPEN_WEB;
        new ShareUrlBuilder();
        int sharedSalePageId = shareItem.salePageId;
        String sharingLink = AppConfig.config.getDomainConfig().isEnabled()
                && AppConfig.config.getDomainConfig().getDomain().length() > 0
                ? "https://" + AppConfig.config.getDomainConfig().getDomain() + "/SalePage/Index/" + sharedSalePageId
                : "https://" + AppConfig.config.getDefaultDomain() + "/SalePage/Index/" + sharedSalePageId;
        // The request runs on the io scheduler and its result comes back on the main thread.
        // throttleFirst drops further emissions within one second. The subscription is added to
        // disposables.
        this.disposables.add(
                LinkNavigator.request(
                        new LinkRequest(linkType, sharingLink)
                ).throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe((link) -> onShareDataReady(shareItem, link),
                                (error) -> onShareError(error))
        );

    }

    /**
     * Opens the share sheet with the page title and the resolved link, then hides the progress
     * bar.
     */
    private void onShareDataReady(ShareItem shareItem, String link) throws Exception {
        ShareAction.Builder builder = new ShareAction.Builder();
        builder.title = shareItem.title;
        builder.url = link;
        builder.build().share(this);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the progress bar and does nothing else.
     */
    private void onShareError(Throwable error) throws Exception {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // Keeps a comma-separated browse history of at most 20 ids, oldest first and most recent
        // last. onStart runs before onRestoreInstanceState, so the id here comes from the intent
        // or the link.
        super.onStart();

        int salePageId = this.salePageId;
        SharedPreferences pref = getSharedPreferences("com.torlanix.shared.preference", MODE_MULTI_PROCESS);
        String salePageIdsStr = pref.getString("com.torlanix.browse.record", "");

        String salePageIdStr = Integer.toString(salePageId);

        // Skip when this sale page is already the most recent browse record
        if (!(salePageIdsStr.equals(salePageIdStr) || salePageIdsStr.endsWith("," + salePageIdStr))) {

            // For an empty history, the id alone is stored.
            if (salePageIdsStr.isEmpty()) {
                salePageIdsStr += salePageId;
            } else {
                String[] salePageIds = salePageIdsStr.split(",");
                // A LinkedHashSet keeps the stored order and drops duplicate entries, so removing
                // an id and adding it again moves it to the end.
                Set<String> salePageIdSet = new LinkedHashSet<>();
                Collections.addAll(salePageIdSet, salePageIds);

                // For example, with "3,5,7" stored, viewing 5 removes it and adds it back, giving
                // "3,7,5".
                if (salePageIdSet.contains(salePageIdStr)) {
                    salePageIdSet.remove(salePageIdStr);
                } else if (salePageIdSet.size() == 20) {
                    salePageIdSet.remove(salePageIdSet.iterator().next());
                }

                salePageIdSet.add(salePageIdStr);

                // Joins the ids with commas and no trailing comma.
                StringBuffer sb = new StringBuffer();

                for (Iterator<String> iter = salePageIdSet.iterator(); iter.hasNext(); ) {
                    sb.append(iter.next());
                    if (iter.hasNext()) {
                        sb.append(",");
                    }
                }
                salePageIdsStr = sb.toString();
            }
            pref.edit().putString("com.torlanix.browse.record", salePageIdsStr).apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads when there is no first fragment or no page data, which also covers the first
        // resume after recreation because the page data is not saved.
        if (this.firstScreenFragment == null || this.salePageWrapper == null) {
            this.salePageKind = SalePageKindDef.from(salePageKindStr);
            // Normal pages load with the inherited productSource and hidden pages with the code
            // from the intent. Unknown shows the unavailable dialog and skips the rest of
            // onResume.
            switch (this.salePageKind) {
                case Normal:
                    this.loadSalePage(salePageId, productSource);
                    break;
                case Hidden:
                    this.loadSalePage(salePageId, salePageTitle);
                    break;
                case Unknown:
                    this.showNotAvailableDialog();
                    return;
            }
        }

        ShoppingCartCountHelper.instance.callShoppingCartItemCount(null);

        // After returning from a share, re-enables the flag row and redraws only that row. The row
        // is found by comparing references with ==.
        if (this.firstScreenFragment != null && this.isSharedToFacebook && this.firstScreenFragment.flagModel != null && this.firstScreenFragment.isFlagShown) {
            this.firstScreenFragment.flagModel.enabled = true;
            List items = this.firstScreenFragment.adapter.itemRegistry.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) == this.firstScreenFragment.flagModel) {
                    this.firstScreenFragment.adapter.notifyItemChanged(i);

                    break;
                }
            }

        }

        bottomButton.setIsShared(isSharedToFacebook);

        // Rebinds the bottom button and re-applies the status whenever page data exists, for
        // example after coming back from another screen.
        if (this.salePageWrapper != null) {
            bottomButton.bindSalePage(this.salePageWrapper, this);
        }

        if (this.salePageWrapper != null) {
            this.updateStatus(SalePageStatus.valueOf(this.salePageWrapper.getStatusDef()));
        }

        if (!url.isEmpty()) {
            toolbarFader.loadLogo(ImageLoader.getLoader(this), url);
        }

        // shouldSendGa is false only after showSalePage has run, so this logs a repeat item view
        // on later resumes. The first view is logged by showSalePage itself.
        if(salePageWrapper!=null && !shouldSendGa) {
            this.trackSalePageView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (firstScreenFragment != null) {
            firstScreenFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Keys for the saved state. The fragments are stored through the fragment manager, and the
     * rest are stored as plain values.
     */
    private static final String SAVED_STATE_KEY_FIRST_FRAGMENT = "saved.state.key.first.fragment";
    private static final String SAVED_STATE_KEY_SECOND_FRAGMENT = "saved.state.key.second.fragment";
    private static final String SAVED_STATE_KEY_SHARE_TO_FACEBOOK = "saved.state.key.share.to.facebook";
    private static final String SAVED_STATE_KEY_SALEPAGE_ID = "saved.state.key.salepage.id";
    private static final String SAVED_STATE_KEY_SALEPAGE_CODE = "saved.state.key.salepage.code";
    private static final String SAVED_STATE_KEY_SENT_GA = "saved.state.key.sent.ga";
    private static final String SAVED_STATE_KEY_HTML_CONTENT = "saved.state.key.html.content";
    private static final String SAVED_STATE_KEY_URL = "saved.state.key.url";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // putFragment lets restoreFragment in onCreate get back the same fragment instances. The
        // page data itself is not saved.
        super.onSaveInstanceState(outState);

        if (firstScreenFragment != null) {
            getSupportFragmentManager().putFragment(outState, SAVED_STATE_KEY_FIRST_FRAGMENT, firstScreenFragment);
        }

        if (secondScreenFragment != null) {
            getSupportFragmentManager().putFragment(outState, SAVED_STATE_KEY_SECOND_FRAGMENT, secondScreenFragment);
        }

        outState.putBoolean(SAVED_STATE_KEY_SHARE_TO_FACEBOOK, isSharedToFacebook);

        outState.putInt(SAVED_STATE_KEY_SALEPAGE_ID, this.salePageId);
        outState.putString(SAVED_STATE_KEY_SALEPAGE_CODE, this.salePageTitle);
        outState.putBoolean(SAVED_STATE_KEY_SENT_GA, shouldSendGa);
        outState.putString(SAVED_STATE_KEY_HTML_CONTENT, htmlContent);
        outState.putString(SAVED_STATE_KEY_URL, url);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart and before onResume, so the restored id and flags are in place before
        // onResume decides whether to load.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            this.salePageId = savedInstanceState.getInt(SAVED_STATE_KEY_SALEPAGE_ID);
            this.salePageTitle = savedInstanceState.getString(SAVED_STATE_KEY_SALEPAGE_CODE);
            this.isSharedToFacebook = savedInstanceState.getBoolean(SAVED_STATE_KEY_SHARE_TO_FACEBOOK);
            this.shouldSendGa = savedInstanceState.getBoolean(SAVED_STATE_KEY_SENT_GA);
            this.htmlContent = savedInstanceState.getString(SAVED_STATE_KEY_HTML_CONTENT);
            // Built from the current salePageWrapper, which is null right after recreation.
            // showSalePage replaces any helper whose salePage is null.
            this.productPageHelper = new ProductPageHelper(salePageWrapper);
            this.url = savedInstanceState.getString(SAVED_STATE_KEY_URL);
        }
    }

    @Override
    public final ElevationLevel getDefaultLevel() {
        return ElevationLevel.DontChange;
    }

    @Override
    protected final void showSalePage(SalePageWrapper salePageWrapper,
                                      ArrayList<LayoutTemplateData> layoutList, SalePageHotList salePageHotList) {


        if (this.shouldSendGa) {
            this.shouldSendGa = false;
            AnalyticsTracker.logScreenName(getString(R.string.product_plus_ga_screen_detail));
        }

        progressBar.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);

        this.salePageWrapper = salePageWrapper;
        // The id is replaced with the one in the loaded data, so a link-derived or restored id is
        // corrected.
        salePageId = this.salePageWrapper.getSalePageId();
        this.salePageHotList = salePageHotList;

        bottomButton.bindSalePage(this.salePageWrapper, this);
        if (this.productPageHelper == null || this.productPageHelper.salePage == null) {
            this.productPageHelper = new ProductPageHelper(this.salePageWrapper);
        }
        // A closed or unlisted page shows the dialog, but the screen is still built underneath it.
        updateStatus(SalePageStatus.valueOf(salePageWrapper.getStatusDef()));
        // For example, "<ul><li>A</li><li>B</li></ul>" becomes "A</li>B</li>", which splits into
        // ["A","B"] because split drops trailing empty strings. Empty items such as "<li></li>"
        // are removed.
        String[] shortDescriptions = removeEmptyStrings(salePageWrapper.getShortDescription().replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>"));

        // Layout titles that are null or empty are skipped, so only real catch words reach the
        // first screen.
        ArrayList<String> catchWordStringSet = new ArrayList<>();
        if (layoutList != null && layoutList.size() > 0) {
            for (LayoutTemplateData layoutTemplateDataList : layoutList) {
                if (layoutTemplateDataList.getTitle() != null && layoutTemplateDataList.getTitle().length() > 0) {
                    catchWordStringSet.add(layoutTemplateDataList.getTitle());
                }
            }
        }
        String[] catchWordStrings = catchWordStringSet.toArray(new String[catchWordStringSet.size()]);
        String[] subdescripts = removeEmptyStrings(salePageWrapper.getSubDescript().replace("<ul>", "").replace("</ul>", "").replace("<li>", "").split("</li>"));

        // An empty description, or one containing an empty body, leaves htmlContent unchanged,
        // which can be a value restored from the saved state.
        String content = salePageWrapper.getSaleProductDescContent();
        if (content != null &&
                !TextUtils.isEmpty(content) &&
                !content.contains("<body></body>")) {
            this.htmlContent = content;
        }

        applicableActivities = new ProductApplicableActivityBuilder().getApplicableActivities(this.salePageWrapper);

        ArrayList<String> tags = getProductTags(this, this.salePageWrapper);

        // Cart mode shows no applicable activities.
        if (isShoppingCart) {
            this.applicableActivities.clear();
        }

        // The first image becomes the toolbar logo, and url keeps it so onResume and the saved
        // state can reload it.
        if (this.salePageWrapper != null && !this.salePageWrapper.getImageList().isEmpty()) {
            url = "https:" + this.salePageWrapper.getImageList().get(0).PicUrl + ".png";
            toolbarFader.loadLogo(ImageLoader.getLoader(this), url);
        }


        // The category tree and hot sale lists appear only in regular mode. The tab appears only
        // when html content exists.
        boolean enableCategoryTree = !isShoppingCart;
        boolean enableTab = hasHtmlContent();
        boolean enableHotSale = !isShoppingCart;

        String youtubeUrl = this.salePageWrapper.getSecondScreenYoutubeURL();
        // Creates both fragments when either is missing. commitAllowingStateLoss lets the add go
        // through even if the data arrives after the state was saved.
        if (this.firstScreenFragment == null || this.secondScreenFragment == null) {
            this.firstScreenFragment = ProductFirstScreenFragment.newInstance(this.isShoppingCart, salePageId, tags, shortDescriptions, catchWordStrings);
            this.secondScreenFragment = ProductSecondScreenFragment.newInstance(
                    this.salePageId,
                    youtubeUrl,
                    subdescripts,
                    this.htmlContent,
                    salePageWrapper.getShopCategoryId(),
                    salePageWrapper.getShopCategoryText(),
                    enableCategoryTree,
                    enableTab,
                    enableHotSale
            );
            this.getSupportFragmentManager().beginTransaction().add(R.id.product_first_screen_framelayout, this.firstScreenFragment).add(R.id.product_second_screen_framelayout, this.secondScreenFragment).commitAllowingStateLoss();
        } else {
            // Existing fragments, such as restored ones, are refreshed instead of being replaced.
            this.firstScreenFragment.refresh();
            secondScreenFragment.initIfReady();
        }

        // The product-detail event is logged on every showSalePage call, together with the search
        // text from the intent.
        AnalyticsTracker.logProductDetail(this,
                this.salePageWrapper.getPrice().doubleValue(),
                this.salePageWrapper.getShopCategoryId(),
                this.salePageWrapper.getSalePageId(),
                this.salePageWrapper.getTitle(),
                searchText);

        trackSalePageView();
    }

    private void trackSalePageView() {
        // Normal and hidden pages log the same fields with different labels. Any other kind logs
        // nothing.
        switch (salePageKind) {
            case Normal:
                AnalyticsTracker.logViewItem(
                        salePageWrapper.getTitle(),
                        String.valueOf(salePageWrapper.getSalePageId()),
                        salePageWrapper.getPrice().doubleValue(),
                        getString(R.string.fa_sale_page));
                break;
            case Hidden:
                AnalyticsTracker.logViewItem(
                        salePageWrapper.getTitle(),
                        String.valueOf(salePageWrapper.getSalePageId()),
                        salePageWrapper.getPrice().doubleValue(),
                        getString(R.string.fa_hidden_sale_page));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the tag labels in a fixed order: loyalty, points pay, app only, exclusives, the two
     * shipping types, gift, free shipping, purchase extra and oversea shipping. Each tag is added
     * only when its condition holds.
     */
    private static ArrayList<String> getProductTags(Context context, SalePageWrapper salePageWrapper) {
        List<SalePageGift> tempGiftTags = salePageWrapper.getGifts();
        ArrayList<String> tags = new ArrayList<>();

        String memberLoyaltyTag = getMemberLoyaltyTag(context, salePageWrapper);
        if (!StringUtils.isEmpty(memberLoyaltyTag)) {
            tags.add(memberLoyaltyTag);
        }

        if (salePageWrapper.isPointsPayProduct()) {
            tags.add(context.getString(R.string.product_tags_points_pay));
        }

        if (salePageWrapper.isAPPOnlyPromotion()) {
            tags.add(context.getString(R.string.product_tags_app_only_promotion));
        }

        if (salePageWrapper.isHiddenSalePage()) {
            tags.add(context.getString(R.string.product_tag_exclusives));
        }

        // Only the first entry of the major list decides the shipping tag. A ShippingTypeDef of 7
        // adds the regular order tag, and 8 adds the partial pickup tag.
        if (salePageWrapper.getMajorList() != null
                && !salePageWrapper.getMajorList().isEmpty()
                && salePageWrapper.getMajorList().get(0).ShippingTypeDef == 7) {
            tags.add(context.getString(R.string.product_tag_regular_order));
        }

        if (salePageWrapper.getMajorList() != null
                && !salePageWrapper.getMajorList().isEmpty()
                && salePageWrapper.getMajorList().get(0).ShippingTypeDef == 8) {
            tags.add(context.getString(R.string.product_tag_partial_pickup));
        }

        if (tempGiftTags.size() > 0) {
            tags.add(context.getString(R.string.product_tag_gift_with_purchase));
        }

        // The free-shipping text is taken from the data as is, not from resources.
        if (salePageWrapper.getFreeShippingTag() != null) {
            tags.add(salePageWrapper.getFreeShippingTag());
        }

        if (salePageWrapper.getIsPurchaseExtra()) {
            tags.add(context.getString(R.string.product_tag_purchase_extra));
        }

        if (salePageWrapper.getCanOverseaShipping()) {
            tags.add(context.getString(R.string.product_tag_oversea_shipping));
        }

        return tags;
    }

    /**
     * The first promotion with target tiers gives a label named after its first tier's card. A
     * second such promotion replaces it with the generic loyalty label and returns at once. With
     * no such promotion the result is empty, and the caller skips it.
     */
    private static String getMemberLoyaltyTag(Context context, SalePageWrapper salePageWrapper) {
        String memberLoyaltyTag = "";
        for (Promotion promotion : salePageWrapper.getPromotions()) {
            if (!promotion.getPromotionTargetMemberTierList().isEmpty()) {
                if (StringUtils.isEmpty(memberLoyaltyTag)) {
                    memberLoyaltyTag = context.getString(R.string.promotion_member_loyalty, PromotionTypeHelper.getLoyaltyLabel(context, promotion.getPromotionTargetMemberTierList().get(0).getCrmShopMemberCardName()));
                } else {
                    memberLoyaltyTag = context.getString(R.string.promotion_member_loyalty, context.getString(R.string.loyalty));
                    return memberLoyaltyTag;
                }
            }
        }

        return memberLoyaltyTag;
    }

    @Override
    protected final void onSalePageUnavailable() {
        showNotAvailableDialog();
    }

    /**
     * Must be called only when salePageWrapper is set, because it reads the hidden flag from it.
     * The bottom button is updated even when the unavailable dialog is shown.
     */
    private void updateStatus(SalePageStatus status) {
        if (status == SalePageStatus.IsClosed || status == SalePageStatus.UnListing) {
            this.showNotAvailableDialog();
        }

        bottomButton.setIsHiddenSalePage(this.salePageWrapper.isHiddenSalePage());
        bottomButton.updateButtonState(status);
    }

    private void showNotAvailableDialog() {

        // Pressing OK closes the activity.
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.salepage_not_available).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();

    }

    @Override
    public final void onDataReady() {
        ViewDragLayout dragLayout = this.viewDragLayout;
        dragLayout.dragHelper.smoothSlideViewTo(dragLayout.bottomView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(dragLayout);
        dragLayout.setCurrentPageIndex(1);
    }

    @Override
    public final void onValueChanged(@NonNull String value) {
        if (isShoppingCart) {
            Navigator.openShoppingCartProductWebview(this, value);
        } else {
            Bundle extras = new Bundle();
            extras.putString("com.torlanix.product.productplus.webviewContent", value);
            ActivityLink link = new ActivityLink();
            link.extras = extras;
            link.activityClass = ProductPlusWebActivity.class;
            link.start(this);
        }
    }

    @Override
    public final void onSalePageLoaded(SalePageWrapper detail) {
        // Dismisses any previous sku dialog first, so only one is ever open.
        if (this.skuDialog != null) {
            this.skuDialog.dismiss();
        }
        // The button type tells the dialog whether the add comes from the cart screen or from a
        // sale page.
        if (isShoppingCart) {
            this.skuDialog = SkuDialogFactory.create(this, detail, new AddShoppingCartButton.ButtonType.ShoppingCart(), null, null);
        } else {
            this.skuDialog = SkuDialogFactory.create(this, detail, new AddShoppingCartButton.ButtonType.SalePage(), null, null);
        }

        this.skuDialog.show();
    }

    @Override
    public final void onUnavailable() {
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.salepage_not_available).setPositiveButton(R.string.ok, (dialog, which) -> onNotAvailableConfirmed(dialog, which)).show();
    }

    private void onNotAvailableConfirmed(DialogInterface dialog, int which) {
        this.finish();
    }

    /**
     * Adds elevation only at full opacity. For example, alpha 0.6 gives LevelZero and alpha 1
     * gives LevelOne.
     */
    private void updateToolbarAlpha(float alpha) {

        if (alpha >= 1) {
            ElevationLevel.setViewElevation(toolbar, ElevationLevel.LevelOne);

        } else {
            ElevationLevel.setViewElevation(toolbar, ElevationLevel.LevelZero);
        }
    }

    /**
     * Always false in cart mode, whatever content was loaded.
     */
    private boolean hasHtmlContent() {
        return this.htmlContent != null && !isShoppingCart;
    }

    /**
     * TextUtils.isEmpty removes null and "" entries. Strings made only of spaces are kept.
     */
    private static String[] removeEmptyStrings(String[] inputs) {
        List<String> outputList = new ArrayList<>();
        for (String string : inputs) {
            if (!TextUtils.isEmpty(string)) {
                outputList.add(string);
            }
        }
        return outputList.toArray(new String[outputList.size()]);
    }

    /**
     * Returns null on a fresh start. Otherwise it returns the fragment that onSaveInstanceState
     * stored under the given tag.
     */
    private Fragment restoreFragment(@Nullable Bundle savedInstanceState, @NonNull String tag) {
        if (savedInstanceState == null) {
            return null;
        }
        return getSupportFragmentManager().getFragment(savedInstanceState, tag);
    }

    public final boolean hasSalePage() {
        return salePageWrapper != null;
    }

    /**
     * The sign of pixel drives the bottom bars. The toolbar then follows the first screen's scroll
     * alpha.
     */
    @Override
    public final void onPositionChanged(int pixel) {
        onScrollChanged(pixel);

        float computedAlpha = this.firstScreenFragment.getScrollAlpha();
        this.updateToolbarAlpha(computedAlpha);
        this.toolbarFader.updateAlpha(computedAlpha);
    }

    @Override
    public final void onPageChanged(int index) {
        onScrollChanged(index);
    }

    /**
     * A positive reference shows the product bottom button and slides the navigation bar down; a
     * negative one does the reverse, and zero does nothing. Signals that arrive while the bars are
     * moving are ignored.
     */
    private void onScrollChanged(int reference) {

        if (isAnimatingBottomBar || isShoppingCart) {
            return;
        }

        if (reference > 0) {
            isAnimatingBottomBar = true;
            showBottomBar();
        } else if (reference < 0) {
            isAnimatingBottomBar = true;
            hideBottomBar();
        }
    }

    private void showBottomBar() {
        // Translation 0 is the button's resting place. Moving the navigation bar by its own height
        // takes it fully below the screen edge.
        ObjectAnimator bottomButtonShow = ObjectAnimator.ofFloat(bottomButton, View.TRANSLATION_Y, 0).setDuration(500);
        bottomButtonShow.start();

        ObjectAnimator bottomNavigationHide = ObjectAnimator.ofFloat(bottomNavigationView, View.TRANSLATION_Y, bottomNavigationView.getHeight()).setDuration(500);
        bottomNavigationHide.start();
        // The listener is added after start, which still works because the animation runs on later
        // frames. Only this animator clears the flag, and both animations last 500 ms.
        bottomNavigationHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ProductPageActivity.this.isAnimatingBottomBar = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void hideBottomBar() {
        // Mirrors showBottomBar: the bottom button drops by its height while the navigation bar
        // returns to 0.
        ObjectAnimator bottomButtonHide = ObjectAnimator.ofFloat(bottomButton, View.TRANSLATION_Y, bottomButton.getHeight()).setDuration(500);
        bottomButtonHide.start();

        ObjectAnimator bottomNavigationShow = ObjectAnimator.ofFloat(bottomNavigationView, View.TRANSLATION_Y, 0).setDuration(500);
        bottomNavigationShow.start();
        bottomNavigationShow.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ProductPageActivity.this.isAnimatingBottomBar = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Kept empty on purpose: the listener exists only so the mask takes taps.
     */
    private static void onMaskClick(View view) {
    }
}
