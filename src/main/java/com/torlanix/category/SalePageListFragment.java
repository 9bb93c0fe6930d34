/*
 * Shows one category's sale pages in a pull-to-refresh recycler that loads further pages as the
 * user scrolls, and serves as the view for an injected CategoryPresenter. The presenter calls back
 * through the CategoryContract.View methods (category info, first page, appended cards,
 * promotions, sort options, loading state). This fragment also reads and writes presenter fields
 * directly to change the sort, share the category and request the next page. Without a parent
 * fragment it builds its own action bar and loads data in onResume; inside a parent it loads when
 * setUserVisibleHint reports it visible. The gaPending flag, trackedCategoryIds and
 * productCardLoader control when screen, list and impression analytics events are sent.
 */
package com.torlanix.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.link.LinkAction;
import com.torlanix.base.link.LinkNavigator;
import com.torlanix.base.link.LinkRequest;
import com.torlanix.base.menu.helpers.ShareMenuBinder;
import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.ApiSubscribers;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.ShopScope;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigator.type.EcPageType;
import com.torlanix.base.views.custom.LoadMoreScrollListener;
import com.torlanix.base.views.fragment.PullToRefreshFragment;
import com.torlanix.base.views.fragment.ScrollListenerAdapter;
import com.torlanix.brand.BrandViewHelper;
import com.torlanix.brand.ViewStateTracker;
import com.torlanix.category.decoration.CategoryItemDecoration;
import com.torlanix.category.di.CategoryModule;
import com.torlanix.category.di.CategoryComponent;
import com.torlanix.category.newcategory.CategoryHeaderItem;
import com.torlanix.category.newcategory.RadioBanner;
import com.torlanix.category.newcategory.SalePageCategoryAdapterV3;
import com.torlanix.category.newcategory.SalePageCategoryDataHolder;
import com.torlanix.category.presenter.CategoryContract;
import com.torlanix.category.salepagelist.CategoryPresenter;
import com.torlanix.category.productcardcomponent.ProductCardItem;
import com.torlanix.data.entity.promotion.PromotionItem;
import com.torlanix.data.shopcategory.SalePage2;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.type.LinkType;
import com.torlanix.event.SalePageHeadClickEvent;
import com.torlanix.floatingtoolbox.FloatingToolboxOwner;
import com.torlanix.floatingtoolbox.view.FloatingToolbox;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.navigation.NaviUtils;
import com.torlanix.searchview.ui.DropdownLayout;
import com.torlanix.searchview.ui.SearchOrderLayout;
import com.torlanix.base.utils.share.ShareLauncher;
import com.torlanix.share.ShareUrlBuilder;
import com.torlanix.share.model.CategoryShareInfo;
import com.torlanix.ui.SalePagePromoteBanner;
import com.torlanix.ui.TripleLayoutRecyclerView;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.views.TorlanixEmptyView;

import de.greenrobot.event.EventBus;
import debug.DebugLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.reactivestreams.Subscriber;

/**
 * Receives load-more calls from the scroll listener, presenter callbacks through
 * CategoryContract.View, and toolbox requests as a FloatingToolboxOwner.
 */
public class SalePageListFragment extends PullToRefreshFragment implements LoadMoreScrollListener.LoadMoreListener,
        CategoryContract.View, FloatingToolboxOwner {
    private static final String TAG = "f";
    /**
     * Falls back to the configured shop id when the arguments carry none; a non-zero value turns
     * on the options menu in onActivityCreated.
     */
    private int shopId;
    private int categoryId;
    /**
     * Null means no layout has been chosen yet, so showCategoryInfo may apply the server's choice.
     * Its ordinal is used as a child index of radioBanner, so the enum order and the radio button
     * order must match.
     */
    private LinkType listMode;
    /**
     * Initial sort taken from the arguments and handed to CategoryModule; later sort changes go to
     * presenter.orderBy, not to this field.
     */
    private CategoryType orderBy = null;
    private TorlanixEmptyView emptyView;
    private TripleLayoutRecyclerView recyclerView;
    /**
     * Created together with the fragment, so it outlives each view; onDestroyView empties it
     * through resetList.
     */
    @NonNull
    private SalePageCategoryAdapterV3 adapter = new SalePageCategoryAdapterV3();
    private LoadMoreScrollListener scrollListener;
    private ProgressBar progressBar;
    private LinearLayout tabBar;
    private Button orderByButton;
    private DropdownLayout dropdownLayout;
    private RadioBanner radioBanner;
    private BrandViewHelper helper;
    private ViewStateTracker brandViewState;
    /**
     * Remembers whether the promote banner was shown, so onActivityCreated can restore that state
     * on the action bar helper.
     */
    private boolean brandVisible = false;
    /**
     * Banner visibility is decided only on the first showPromotions call for each view;
     * onDestroyView resets this flag.
     */
    private boolean promotionsChecked = false;
    /**
     * Set only by the two-argument newInstance; when true, the share menu is not added.
     */
    private boolean fromMainTab = false;
    private ItemViewTracker<SalePage2> productCardLoader;
    /**
     * Category ids whose item-list view has already been logged; clearPromotionState empties it so
     * the event can be sent again.
     */
    private ArrayList<Integer> trackedCategoryIds = new ArrayList<>();
    private String categoryName;
    /**
     * Last value passed to setUserVisibleHint; a nested fragment tracks a page view in onResume
     * only when this is true.
     */
    private boolean userVisible = false;
    private FloatingToolbox floatingToolbox;
    private SalePagePromoteBanner promoteBanner;
    private CategoryItemDecoration decoration;
    /**
     * True while a standalone fragment waits for its first page. It blocks trackPageView until
     * showFirstPage logs the screen once and clears the flag, and it survives state saving.
     */
    private boolean gaPending = false;
    @Inject
    public CategoryPresenter presenter;
    /**
     * Given to the sort list in showOrderOptions, so a chosen option reaches onOrderChanged.
     */
    private OrderListItemClickListener orderListItemClickListener =
            sortOption -> onOrderChanged(sortOption);

    /**
     * The cast assumes every sort option offered is a CategoryType. Impression records are cleared
     * before the reload, so cards in the new order are logged again. The presenter's orderBy is
     * set before reload so the new request uses it.
     */
    private void onOrderChanged(SortOption sortOption) {
        CategoryType option = (CategoryType) sortOption;
        AnalyticsTracker.logSort(option.key, this.getString(R.string.fa_sale_page_category));
        if (this.isRefreshable()) {
            this.onStartRefresh();
        }

        this.clearPromotionState();
        CategoryPresenter categoryPresenter = this.presenter;
        categoryPresenter.orderBy = option;
        categoryPresenter.reload();
    }

    /**
     * listMode and orderBy may be null: a null listMode lets the server's setting pick the layout,
     * and a null orderBy leaves the sort button label unchanged. No shop id is written here, so
     * onCreate uses the configured default.
     */
    public static SalePageListFragment newInstance(int categoryId, ShopScope type, @Nullable LinkType listMode, CategoryType orderBy) {
        SalePageListFragment fragment = new SalePageListFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.torlanix.extra.historyMode", false);
        args.putInt("com.torlanix.extra.categoryId", categoryId);
        args.putSerializable("com.torlanix.extra.categoryType", type);
        args.putSerializable("com.torlanix.extra.listMode", listMode);
        args.putSerializable("com.torlanix.extra.orderBy", orderBy);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses the four-argument factory, so getArguments() is non-null here; the added flag hides
     * the share menu.
     */
    public static SalePageListFragment newInstance(int categoryId, ShopScope categoryType) {
        SalePageListFragment fragment = newInstance(categoryId, categoryType, (LinkType) null, (CategoryType) null);
        fragment.getArguments().putBoolean("com.torlanix.extra.fromMainTab", true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // read the category id and the list options from the arguments
        categoryId = this.getArguments().getInt("com.torlanix.extra.categoryId");
        shopId = this.getArguments().getInt("com.torlanix.extra.shopId", AppConfig.INSTANCE.getShopId());
        listMode = (LinkType) this.getArguments().getSerializable("com.torlanix.extra.listMode");
        orderBy = (CategoryType) this.getArguments().getSerializable("com.torlanix.extra.orderBy");
        fromMainTab = this.getArguments().getBoolean("com.torlanix.extra.fromMainTab", false);

        DebugLogger.getInstance().log(this.getActivity(), this.getString(R.string.salepage_list_serial) + categoryId);

        // Must run before onCreateView, which stores views into helper and uses the decoration.
        viewStateTrackerInit();

        // Injection fills presenter; before this call the field is null, which setUserVisibleHint
        // checks for.
        new CategoryComponent(new CategoryModule(this, shopId, categoryId, orderBy), (byte) 0)
                .inject(this);

        this.setHasOptionsMenu(true);
    }

    /**
     * These objects belong to the fragment instance and survive view recreation; the decoration is
     * later replaced on each layout switch.
     */
    private void viewStateTrackerInit() {
        this.brandViewState = new ViewStateTracker();
        this.helper = new BrandViewHelper();
        this.decoration = new CategoryItemDecoration();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!this.fromMainTab) {
            new ShareMenuBinder(this.getActivity(), menu, () -> {
                this.shareCategory();
            });
        }

    }

    /**
     * Logs the share, then builds the category's web address and resolves it through
     * LinkNavigator. throttleFirst keeps only the first emission within one second. The result
     * arrives on the main thread at the presenter's share consumers. The subscription goes into
     * the presenter's disposables, which onStop clears.
     */
    private void shareCategory() {
        CategoryPresenter categoryPresenter = this.presenter;
        categoryPresenter.tracker.trackShare();
        String shareCategoryName = categoryPresenter.categoryName;
        int shareCategoryId = categoryPresenter.categoryId;
        CategoryShareInfo shareInfo = new CategoryShareInfo(shareCategoryName, shareCategoryId);
        CompositeDisposableHelper disposables = categoryPresenter.compositeDisposable;
        LinkAction action = LinkAction.OPEN_WEB;
        new ShareUrlBuilder();
        int infoCategoryId = shareInfo.categoryId;
        // use the shop's own domain when one is set
        String url = AppConfig.INSTANCE.getCustomDomainConfig().isEnabled()
                && AppConfig.INSTANCE.getCustomDomainConfig().getDomain().length() > 0
                ? "https://" + AppConfig.INSTANCE.getCustomDomainConfig().getDomain() + "/v2/official/SalePageCategory/" + infoCategoryId
                : "https://" + AppConfig.INSTANCE.getWebHost() + "/v2/official/SalePageCategory/" + infoCategoryId;
        disposables.add(LinkNavigator.request(new LinkRequest(action, url)).throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CategoryPresenter.ShareLinkConsumer(categoryPresenter, shareInfo),
                        new CategoryPresenter.ShareErrorConsumer(categoryPresenter)));
    }

    /**
     * Builds the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.salepage_list_main, container, false);

        emptyView = rootView.findViewById(R.id.salepagelist_empty_img);
        emptyView.setMarginTopWithGravityTop(70);
        emptyView.init();
        radioBanner = rootView.findViewById(R.id.salepage_list_radiogroup);
        // Taps on the layout radio group are passed to applyLayoutMode with the chosen view type.
        radioBanner.setRadioBannerOnClickListener(this::applyLayoutMode);

        progressBar = rootView.findViewById(R.id.progressbar);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // Starts as a two-column grid; applyLayoutMode later changes the span through setViewSpan.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));

        // Listeners are set again on each view creation because the adapter outlives the view.
        adapter.itemClickListener = (salePageId, title, position) -> {
            onSalePageClicked(salePageId, title, position);
        };
        productCardLoader = new ItemViewTracker<>();
        adapter.itemViewListener = (holder, position) -> {
            bindProductCards(holder, position);
        };
        recyclerView.setAdapter(adapter);
        // Calls onLoadMore as the list is scrolled; resetList rewinds its state whenever the list
        // is emptied.
        scrollListener = new LoadMoreScrollListener(this, null);
        recyclerView.addOnScrollListener(new ScrollListenerAdapter(scrollListener));

        // This field belongs to the superclass and must be assigned before setupSwipeRefreshLayout
        // uses it.
        swipeRefreshLayout = rootView.findViewById(R.id.ptr_layout);
        setupSwipeRefreshLayout();

        tabBar = rootView.findViewById(R.id.salepage_list_tabbar);
        promoteBanner = rootView.findViewById(R.id.shop_brand_view);
        // The helper keeps references to these views; onDestroyView clears them.
        helper.brandBottom = rootView.findViewById(R.id.shop_brand_bottom);
        helper.promoteBanner = promoteBanner;
        helper.touchContainer = rootView.findViewById(R.id.touch_detect_container);
        helper.touchContainer.setOnTouchListener(new BrandViewHelper.TouchHelpListener(helper));
        View filterButton = rootView.findViewById(R.id.salepage_list_filter_button);
        filterButton.setVisibility(View.GONE);
        orderByButton = rootView.findViewById(R.id.salepage_list_orderby_button);
        orderByButton.setOnClickListener(view -> {
            onOrderByClicked(view);
        });

        dropdownLayout = rootView.findViewById(R.id.dropdown_order);
        floatingToolbox = rootView.findViewById(R.id.floating_toolbox);

        // Shows the initial sort label on the button when one was passed in.
        showOrderBy(orderBy);
        return rootView;
    }

    /**
     * There are three layouts: LARGE with span 1, GRID with span 2, and any other value as LIST
     * with span 1. The old decoration is removed first so only one is attached at a time, and each
     * new one is marked as having a header if the recycler shows a header picture. listMode is
     * updated so onStart checks the same radio button after a restart.
     */
    private void applyLayoutMode(CategoryViewType id) {

        // reset the item decoration of the recycler view
        this.recyclerView.removeItemDecoration(decoration);
        this.recyclerView.invalidateItemDecorations();

        if (id == CategoryViewType.LARGE) {
            decoration = new CategoryItemDecoration();
            configureDecoration(decoration, id);
            if (this.recyclerView.hasHeaderPicture) {
                decoration.hasHeader = true;
            }

            this.recyclerView.addItemDecoration(decoration);

            this.recyclerView.setViewSpan(1);
            adapter.applyViewType(SalePageCategoryAdapterV3.ViewType.LARGE);
            listMode = LinkType.LARGE;

        } else if (id == CategoryViewType.GRID) {
            decoration = new CategoryItemDecoration();
            configureDecoration(decoration, id);
            if (recyclerView.hasHeaderPicture) {
                decoration.hasHeader = true;
            }

            if (this.recyclerView.hasHeaderPicture) {
                decoration.hasHeader = true;
            }

            this.recyclerView.addItemDecoration(decoration);

            recyclerView.setViewSpan(2);
            adapter.applyViewType(SalePageCategoryAdapterV3.ViewType.GRID);
            listMode = LinkType.GRID;
        } else {
            decoration = new CategoryItemDecoration();
            configureDecoration(decoration, id);
            if (recyclerView.hasHeaderPicture) {
                decoration.hasHeader = true;
            }

            if (this.recyclerView.hasHeaderPicture) {
                decoration.hasHeader = true;
            }

            this.recyclerView.addItemDecoration(decoration);

            recyclerView.setViewSpan(1);
            adapter.applyViewType(SalePageCategoryAdapterV3.ViewType.LIST);
            listMode = LinkType.LIST;
        }

        // Calls toggleExpanded on the sort dropdown, then redraws every item in the new view type.
        dropdownLayout.toggleExpanded((DropdownLayout.DismissListener) null);
        adapter.notifyDataSetChanged();
    }

    private void onSalePageClicked(int salePageId, String title, int position) {
        // The page type string is built from the category id and the current categoryName, which
        // stays null until showCategoryInfo runs.
        AnalyticsTracker.logSelectContent("SalePage", String.valueOf(salePageId), title,
                EcPageType.Category.format(this.getActivity(), String.valueOf(categoryId), categoryName));
        AppSettingsOpener.open((Context) this.getActivity(), salePageId);
    }

    private void bindProductCards(SalePageCategoryDataHolder holder, int position) {
        // Binding goes through productCardLoader, which calls onProductTapped with the item and
        // its position; clearPromotionState clears its records.
        productCardLoader.notifyItemViewOnce(holder.getSalePage(), position, (item, index) -> {
            onProductTapped(item, index);
        });
    }

    /**
     * Logs an impression for the card. The item-list view for the category is logged only the
     * first time any card of that category reports here.
     */
    private void onProductTapped(SalePage2 item, int index) {
        AnalyticsTracker.logProductImpression(String.valueOf(item.getSalePageId()), item.getTitle(), index,
                EcPageType.Category.format(this.getActivity(), String.valueOf(categoryId), categoryName));
        // the item list view is logged once per category
        if (!this.trackedCategoryIds.contains(categoryId)) {
            this.trackedCategoryIds.add(Integer.valueOf(this.categoryId));
            AnalyticsTracker.logViewItemList(this.getString(R.string.fa_sale_page_category), String.valueOf(categoryId), categoryName);
        }

        // The position sent is one-based, so the card at index 0 is sent as 1.
        AnalyticsTracker.logViewItemListContent(index + 1, String.valueOf(item.getSalePageId()), item.getTitle());
    }

    private void onOrderByClicked(View view) {
        dropdownLayout.animateExpansion((DropdownLayout.DismissListener) null);
    }

    private static void configureDecoration(CategoryItemDecoration decoration, CategoryViewType mode) {
        decoration.mode = mode;
        decoration.setSpacingResource(R.dimen.xsmall_space);
    }

    /**
     * A null order leaves the button's current label unchanged.
     */
    private void showOrderBy(@Nullable CategoryType orderBy) {
        if (orderBy == null) {
            return;
        }
        orderByButton.setText(orderBy.getLabel());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the radio selection from listMode after the view is recreated or the fragment
        // restarts.
        if (listMode != null) {
            radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
        }

        // Registration makes onEventMainThread receive header clicks; onStop unregisters, so
        // events are handled only between start and stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the presenter's subscriptions, which drops pending share and page requests when
        // the fragment stops.
        presenter.compositeDisposable.disposables.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a standalone fragment builds its own action bar view; a nested one leaves the bar
        // to its parent.
        if (this.getParentFragment() == null) {
            if (this.shopId != 0) {
                this.setHasOptionsMenu(true);
            }
            // create the circle triangle toggle beside the title (salepage_category)
            int toggleLayout = R.layout.actionbar_text_toggle;
            int toggleButtonId = R.id.actionbar_toggle_btn;
            StyleColors.setColor("ToBeConfirmedF",
                    ApplicationProvider.getInstance().getContext().getColor(com.torlanix.module.base.R.color.bg_navi_triangle_bytitle));
            // The toggle view is inflated with the application context and no parent; the helper
            // keeps it until onDestroyView.
            helper.inflater = LayoutInflater.from(TorlaNixApp.appContext);
            helper.actionBarView = helper.inflater.inflate(toggleLayout, null);
            helper.toggleButton = (CheckBox) helper.actionBarView.findViewById(toggleButtonId);
            Drawable drawable = DrawableUtils.createStateDrawable(helper.toggleButton.getContext(), R.drawable.icon_header_navi_arrow_state,
                    CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color),
                    CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getNaviIconColor(), R.color.default_sub_theme_color));
            helper.toggleButton.setButtonDrawable(drawable);
            helper.toggleButton.setOnClickListener(new BrandViewHelper.ToggleClickListener(helper));
            helper.badgeView = (TextView) helper.actionBarView.findViewById(R.id.actionbar_item_badge);
            // Badge views are optional in the layout, so each one is styled only when it exists.
            if (helper.badgeView != null) {
                DrawableUtils.applyBadgeStyle(helper.badgeView);
                DrawableUtils.setBackgroundColors(helper.badgeView,
                        CmsColorHelper.getInstance().getMainThemeColor(StyleColors.getShoppingCartCountBackgroundColor(), R.color.default_main_theme_color),
                        CmsColorHelper.getInstance().getMainThemeColor(StyleColors.getShoppingCartCountBackgroundColor(), R.color.default_main_theme_color));
            }
            helper.freeGiftBadgeView = (TextView) helper.actionBarView.findViewById(R.id.actionbar_item_badge_freegift);
            if (helper.freeGiftBadgeView != null) {
                DrawableUtils.applyBadgeStyle(helper.freeGiftBadgeView);
                DrawableUtils.setBackgroundColors(helper.freeGiftBadgeView,
                        CmsColorHelper.getInstance().getMainThemeColor(StyleColors.getShoppingCartCountBackgroundColor(), R.color.default_main_theme_color),
                        CmsColorHelper.getInstance().getMainThemeColor(StyleColors.getShoppingCartCountBackgroundColor(), R.color.default_main_theme_color));
            }
            helper.actionBarView.setOnClickListener(new BrandViewHelper.ActionBarClickListener(helper));
            helper.updateViews();
            View actionBarView = helper.actionBarView;
            // Restores the banner and touch area to the visibility they had when the previous view
            // was destroyed.
            if (brandVisible) {
                helper.setPromoteVisibility(View.VISIBLE);
                helper.setTouchContainerVisibility(View.VISIBLE);
            } else {
                helper.setPromoteVisibility(View.GONE);
                helper.setTouchContainerVisibility(View.GONE);
            }
            // 塞入 salepage 的文字
            TextView titleView = (TextView) actionBarView.findViewById(R.id.actionbar_shop_text);
            titleView.setTextColor(CmsColorHelper.getInstance()
                    .getSubThemeColor(StyleColors.getHeaderLinkFontColor(), R.color.default_sub_theme_color));
            titleView.setText(R.string.salepage_category);
            titleView.setContentDescription(TorlaNixApp.appContext.getString(R.string.content_des_sale_page_title));
            setActionBarCustomView(actionBarView);
            // Holds back page-view tracking until showFirstPage has logged this screen.
            gaPending = true;
            // Standalone and nested fragments give the adapter different source labels.
            this.adapter.setFrom(this.getString(R.string.ga_data_category_favorite_salepagelist));
        } else {
            this.adapter.setFrom(this.getString(R.string.ga_data_category_favorite_homepage_pagesalepagelist));
        }

        this.adapter.fromTrack = this.getString(R.string.fa_sale_page_category);
        // Only the standalone fragment raises its tab bar, in line with getElevationLevel
        // returning LevelZero for it.
        if (getParentFragment() == null) {
            ElevationLevel.setViewElevation(tabBar, ElevationLevel.LevelOne);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A nested fragment tracks only when it is visible to the user and lets setUserVisibleHint
        // trigger loading. A standalone one loads when the list is empty and always attempts
        // tracking, which does nothing while gaPending is true.
        if (this.getParentFragment() != null) {
            if (this.userVisible) {
                trackPageView();
            }
        } else {
            // 如果是第一站 loading
            if (adapter.getItemCount() == 0) {
                presenter.reload();
            }

            this.trackPageView();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public final ElevationLevel getElevationLevel() {
        // A standalone fragment asks for LevelZero; inside a parent it leaves the elevation
        // unchanged.
        return this.getParentFragment() == null ? ElevationLevel.LevelZero : ElevationLevel.DontChange;
    }

    /**
     * Sets two flags on the helper: hasPromotion when any item is a discount or reward promotion,
     * and hasFreeGift when any item is a free-gift promotion. For example, a list with only one
     * free-gift item gives false and true. Visibility is settled only on the first call per view,
     * while the banner receives the list on every call.
     */
    @Override
    public final void showPromotions(@NonNull List<PromotionItem> promotions) {
        boolean hasPromotion = false;
        for (PromotionItem item : promotions) {
            if (PromotionTypeHelper.isDiscountPromotion(item.promotionType, item.conditionType)
                    || PromotionTypeHelper.isRewardPromotion(item.promotionType, item.conditionType)) {
                hasPromotion = true;
                break;
            }
        }
        helper.hasPromotion = hasPromotion;
        boolean hasFreeGift = false;
        for (PromotionItem item : promotions) {
            if (PromotionTypeHelper.isFreeGiftPromotion(item.promotionType, item.conditionType)) {
                hasFreeGift = true;
                break;
            }
        }
        helper.hasFreeGift = hasFreeGift;
        if (!promotionsChecked) {
            promotionsChecked = true;
            // Showing or hiding applies only when a brand view exists; an empty list hides it and
            // records that in brandVisible.
            if (promotions.size() > 0) {
                if (helper.hasBrandView()) {
                    // the first time the banner is shown at once, later it waits for its layout
                    if (!brandViewState.wasShown()) {
                        helper.promoteBanner.setVisibility(View.VISIBLE);
                        helper.touchContainer.setVisibility(View.VISIBLE);
                        brandViewState.setShown(true);
                    } else {
                        // INVISIBLE keeps the banner in the layout, so the layout-change listener
                        // runs once it has been measured; the touch area stays hidden until then.
                        helper.promoteBanner.setVisibility(View.INVISIBLE);
                        helper.promoteBanner.addOnLayoutChangeListener(new BrandViewHelper.BannerLayoutChangeListener(helper));
                        helper.touchContainer.setVisibility(View.GONE);
                    }
                    // After the first-time branch, the helper's setters make the banner and touch
                    // area visible in both cases.
                    helper.updateViews();
                    helper.setPromoteVisibility(View.VISIBLE);
                    helper.setTouchContainerVisibility(View.VISIBLE);
                    brandVisible = true;
                }
            } else if (helper.hasBrandView()) {
                helper.setPromoteVisibility(View.GONE);
                helper.setTouchContainerVisibility(View.GONE);
                brandVisible = false;
            }
        }

        // The banner always gets the latest list, whether or not visibility was decided on this
        // call.
        promoteBanner.setPromotions(promotions);
    }

    /**
     * 塞入商品的 product card
     * @param viewItems
     */
    @Override
    public final void appendProductCards(@NonNull List<ProductCardItem> viewItems) {
        // Appends to the items already shown; showFirstPage is where the list is reset.
        adapter.addItems(viewItems);
    }

    @Override
    public final void showOrderOptions(@Nullable CategoryType orderBy, boolean disable) {
        // update the order info, it is in the popup window
        SearchOrderLayout orderView = (SearchOrderLayout) dropdownLayout.getContent();
        // The sort list is refilled on each call; disable is passed through to the layout
        // unchanged.
        orderView.populate(getContext(), 0, disable);
        orderView.setOrderListItemClickListener(orderListItemClickListener);
        if (orderBy != null) {
            showOrderBy(orderBy);
            // Selects the option whose key matches the current sort, so the dropdown shows it as
            // checked.
            orderView.setDefaultCheck(orderBy.key);
        }
    }

    /**
     * 顯示 category name
     * @param categoryName
     * @param emptyType
     * @param listModeType
     */
    @Override
    public final void showCategoryInfo(String categoryName, String emptyType, String listModeType) {
        // Stored before tracking because trackPageView needs a non-null name.
        this.categoryName = categoryName;
        this.trackPageView();
        // The exact string "Hide" hides the list and shows the empty image; any other value shows
        // the list.
        if (emptyType.equals("Hide")) {
            recyclerView.setVisibility(View.GONE);
            showEmptyView();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // The server's layout applies only when neither the arguments nor the user chose one; an
        // empty string is ignored.
        if (listMode == null && !listModeType.isEmpty()) {
            listMode = LinkType.from(listModeType);
            radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
        }

    }

    @Override
    public final void showFirstPage(@Nullable LayoutTemplateData template, List<ProductCardItem> viewItems) {
        // Empties the adapter and rewinds the scroll listener, so this page replaces everything
        // shown.
        resetList();
        if (template != null) {
            // Both the recycler and the current decoration are told about the header, so later
            // layout switches and spacing account for it.
            recyclerView.setHasHeaderPicture(true);
            if (decoration instanceof CategoryItemDecoration) {
                decoration.hasHeader = true;
            }

            // add the category header, replacing the one already there
            CategoryHeaderItem header = new CategoryHeaderItem(template);
            // If position 0 already holds a header it is replaced, otherwise the header is
            // inserted at the front, so only one header is kept.
            if (SalePageCategoryAdapterV3.ViewType.Companion.fromValue(adapter.getItemViewType(0))
                    == SalePageCategoryAdapterV3.ViewType.HEADER) {
                adapter.items.set(0, header);
            } else {
                adapter.items.add(0, header);
            }
            adapter.notifyDataSetChanged();
        }

        // category product card
        if (!viewItems.isEmpty()) {
            viewItems.size();

            adapter.addItems(viewItems);
        } else if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            showEmptyView();
        }

        // Logs the screen view once for a standalone fragment, after which trackPageView can send
        // its events.
        if (gaPending) {
            gaPending = false;
            AnalyticsTracker.logViewScreen(getString(R.string.fa_sale_page_category), categoryName, String.valueOf(categoryId));
        }
    }

    @Override
    public final void hideLoading() {
        // Also ends the pull-to-refresh spinner started by onRefresh or a sort change.
        progressBar.setVisibility(View.GONE);
        onFinishRefresh();
    }

    @Override
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the next page while not all items are loaded yet
     */
    @Override
    public final void onLoadMore() {
        // Runs only when no page request is in progress and fewer items are loaded than
        // totalCount. For example, 20 of 50 loaded starts a request; 50 of 50 does nothing.
        // isLoadingMore is set before subscribing so repeated scroll callbacks do not start a
        // second request.
        CategoryPresenter categoryPresenter = presenter;
        if (!categoryPresenter.isLoadingMore && categoryPresenter.loadedItems.size() < categoryPresenter.totalCount) {
            categoryPresenter.isLoadingMore = true;
            // The page stream is mapped to the next page, which is requested and then handled by
            // the presenter's loaded, error and complete callbacks; the subscriber is kept in the
            // presenter's disposables so onStop cancels it.
            ApiSubscriber subscriber = (ApiSubscriber) categoryPresenter.pageFlowable
                    .map((Function) new CategoryPresenter.NextPageMapper<>(categoryPresenter))
                    .flatMap((Function) new CategoryPresenter.PageRequestFunction(categoryPresenter))
                    .doOnNext((Consumer) new CategoryPresenter.PageLoadedConsumer<>(categoryPresenter))
                    .doOnError((Consumer) new CategoryPresenter.PageErrorConsumer<>(categoryPresenter))
                    .doOnComplete((Action) new CategoryPresenter.PageCompleteAction(categoryPresenter))
                    .subscribeWith((Subscriber) ApiSubscribers.create());
            categoryPresenter.compositeDisposable.add((Disposable) subscriber);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending screen log so a recreated fragment still logs it after its first page.
        outState.putBoolean("com.torlanix.salepagelistfragment.ga", this.gaPending);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            this.gaPending = savedInstanceState.getBoolean("com.torlanix.salepagelistfragment.ga");
        }

    }

    @Override
    public void onDestroyView() {
        // The helper outlives the view, so it drops every view reference here; promotionsChecked
        // is reset so the next view decides banner visibility again.
        if (helper != null) {
            helper.promoteBanner = null;
            helper.touchContainer = null;
            helper.inflater = null;
            helper.brandBottom = null;
            helper.toggleButton = null;
            helper.actionBarView = null;
            helper.badgeView = null;
            helper.freeGiftBadgeView = null;
            promotionsChecked = false;
        }
        // Emptying the list here means the next view starts from a fresh first page.
        resetList();

        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Shows the refresh state, then reloads from the presenter's current sort and category.
        onStartRefresh();
        presenter.reload();
    }

    private void resetList() {
        // The scroll listener is reset together with the adapter, so paging starts again from an
        // empty list.
        adapter.clear();
        scrollListener.reset();
    }

    /**
     * EventBus calls this on the main thread for each SalePageHeadClickEvent while the fragment is
     * registered between onStart and onStop. It builds a launcher from the header's layout data
     * and the configured shop id, and does nothing when no launcher is built.
     */
    public void onEventMainThread(SalePageHeadClickEvent event) {
        LauncherModule module = NaviUtils.from(this.getActivity())
                .createLauncherFromLayout(event.getLayoutTemplateData(), AppConfig.INSTANCE.getShopId());
        if (module != null) {
            module.attach(this.getActivity());
        }

    }

    private void trackPageView() {
        // Sends nothing until the category name is known and the first-screen log is no longer
        // pending; when allowed it sends a titled screen view and a screen view.
        if (!gaPending && categoryName != null) {
            String title = getString(R.string.ga_screen_name_category_list);
            AnalyticsTracker.logTitledScreenView(title, String.valueOf(categoryId), categoryName);
            AnalyticsTracker.logViewScreen(getString(R.string.fa_sale_page_category), categoryName, String.valueOf(categoryId));
        }
    }

    private void showEmptyView() {
        // The empty view is always given the category placeholder image before it is shown.
        emptyView.setEmptyImage(R.drawable.bg_null_category);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // A pager may call this before onCreate has injected the presenter; then nothing is done.
        if (isVisibleToUser && presenter != null) {
            // An empty list triggers a load; otherwise impression records are cleared and items
            // are rebound, so cards are logged again each time the page becomes visible.
            if (adapter.getItemCount() == 0) {
                presenter.reload();
            } else {
                clearPromotionState();
                adapter.notifyDataSetChanged();
            }

            trackPageView();
        }

    }

    @Override
    public final void hideFloatingToolbox() {
        // May be called before the view exists or after it is gone, so the reference is checked
        // first.
        if (floatingToolbox != null) {
            floatingToolbox.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the per-item impression records and the logged category ids, so both kinds of events
     * can be sent again.
     */
    private void clearPromotionState() {
        productCardLoader.clearRecords();
        trackedCategoryIds.clear();
    }

    @Override
    public final void launchShare(ShareLauncher shareLauncher) {
        // Starts the share with this fragment's activity.
        shareLauncher.launch(this.getActivity());
    }
}
