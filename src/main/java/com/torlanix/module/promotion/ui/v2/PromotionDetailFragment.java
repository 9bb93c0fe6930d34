/*
 * Shows one promotion's detail page. It requests the promotion detail, builds header rows (image,
 * member tier, info, rule, description, and a category or shop row), then requests the promotion's
 * sale pages and appends them as product cards in a two-column grid. The items list is shared by
 * the adapter, the span lookup and the basket callbacks, while salePageItems holds only the
 * product cards so a category switch can swap them out. Add-to-cart either puts a product without
 * SKU choices straight into the bottom basket or opens an SKU dialog, whose choice comes back as a
 * BasketSkuEvent. A timer started in onStart ticks the visible product cards every second, and
 * request subscriptions are collected so stopping or destroying the view can dispose them.
 */
package com.torlanix.module.promotion.ui.v2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.NyBottomNavigationViewUtils;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.analytics.ItemViewTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.CmsConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryGroupItem;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.data.model.promotion.v2.PromoteSalePage;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.data.model.promotion.v2.PromotionV2Detail;
import com.torlanix.data.model.salepagev2info.SalePageV2Info;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.event.BasketSkuEvent;
import com.torlanix.event.ShoppingCartRefreshEvent;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.helper.UiUtils;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.basket.view.BasketLayout;
import com.torlanix.module.promotion.ui.v2.category.CategoryPickerDialog;
import com.torlanix.module.promotion.ui.v2.viewholder.PromoteViewHolder;
import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromoteCurrencyPriceDisclaimerWrapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionCategoryItem;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionDescriptionItem;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionImageItem;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionInfoItem;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionItem;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionRuleItem;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionShopItem;
import com.torlanix.module.promotion.ui.v2.wrapper.CrmMemberTierItem;
import com.torlanix.product.SalePageV2UseCase;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.promotion.PromotionType;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.AddShoppingCartButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;
import debug.DebugLogger;
import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;

public class PromotionDetailFragment extends BaseFragment {

    /**
     * Being static, this value is shared by every instance of the fragment. The initial sale-page
     * request passes it as the page index, while a category switch always asks for page 0.
     */
    public static int pageIndex = 0;

    /**
     * Builds the arguments that onCreateView reads back with the same two keys. Fragments created
     * without these arguments get promotion id 0 and a non-shopping-cart entry, provided a Bundle
     * is set at all.
     */
    public static Bundle createArguments(int promotionId, boolean isShoppingCart) {
        Bundle args = new Bundle();
        args.putBoolean("com.torlanix.promotedetail.isshoppingcart", isShoppingCart);
        args.putInt("com.torlanix.promotedetail.promotionid", promotionId);
        return args;
    }

    //Views
    private View progressBar;

    /**
     * Assigned in onCreateView; the refresh runnable walks its attached children each tick.
     */
    RecyclerView recyclerView;

    BasketLayout basketLayout;

    /**
     * Host activity cast in onAttach; stays null when the host does not implement
     * ToolbarStyleHandler, and the load then uses it to set the toolbar color and app bar
     * elevation.
     */
    ToolbarStyleHandler callback;

    /**
     * Recreated in every onStart and cancelled in onStop or when the adapter reports that the
     * promotion has ended.
     */
    Timer refreshTimer;

    //Data
    int promotionId;
    /**
     * Set during the detail load from the target type string; it stays null when the string
     * matches neither known type. It decides the shop flag passed to each PromotionItem and the
     * category id used on a category switch.
     */
    PromotionTargetType targetType;
    String gaScreenName;
    /**
     * Its headerCount is set to the number of non-product rows once the adapter is attached, and
     * raised by one when the currency disclaimer row is added.
     */
    PromoteItemDecoration itemDecoration;

    /**
     * Starts as the synthetic all-categories node when the category picker is enabled and stays
     * null otherwise; the first impression log falls back to the recommended-list label when it is
     * null.
     */
    CategoryNode selectedCategory;
    CategoryPickerDialog categoryDialog;
    String promotionName;

    /**
     * The product whose add-to-cart button was last tapped; both EventBus handlers mark this item
     * as added, so they rely on it having been set first.
     */
    PromotionItem selectedItem;
    /**
     * Adapter position of the product that opened the SKU dialog, refreshed once the
     * BasketSkuEvent arrives.
     */
    int pendingPosition;
    /**
     * Full adapter data with header rows first and product cards after them. The adapter is given
     * this same instance, and the span lookup indexes into it, so every change here must be
     * followed by an adapter notification.
     */
    List<IPromoteDetailWrapper> items = new ArrayList<>();
    /**
     * Subset of items holding the current product cards, kept so a category switch can remove
     * exactly those rows with removeAll.
     */
    List<IPromoteDetailWrapper> salePageItems = new ArrayList<>();

    PromoteAdapter adapter;

    /**
     * Bound to the looper of the thread that constructs the fragment; the timer thread posts
     * through it so view holders are ticked on that thread, not on the timer thread.
     */
    Handler handler = new Handler();
    boolean isShoppingCart = false;

    /**
     * Only holders currently attached to the RecyclerView are visited, and any holder that is not
     * a PromoteViewHolder, such as a header row, is skipped.
     */
    Runnable refreshItemsRunnable = new Runnable() {
        @Override
        public void run() {
            // refresh every visible promote view holder
            int childCount = recyclerView.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                if (vh instanceof PromoteViewHolder) {
                    PromoteViewHolder promoteViewHolder = (PromoteViewHolder) vh;
                    promoteViewHolder.onTick();
                }
            }
        }
    };

    /**
     * Set when the detail reports a promotion image; without one the app bar gets level-one
     * elevation during the load and again in each onResume after loading.
     */
    boolean hasPromotionImage = false;

    CompositeDisposableHelper disposables = new CompositeDisposableHelper();

    /**
     * notifyItemViewOnce reports each wrapper a single time until clearRecords is called on a
     * category switch, so scrolling back over a card does not log it again.
     */
    ItemViewTracker<IPromoteDetailWrapper> impressionTracker = new ItemViewTracker<>();
    /**
     * Reset on category switch so the view-item-list event is sent again for the new list.
     */
    boolean hasTrackedFirstImpression = false;
    /**
     * -1 means not yet known; the first product card seen fixes it so that card is logged as
     * position 1.
     */
    int firstItemOffset = -1;
    /**
     * Set once the adapter is attached. It gates the disposal in onStop and the elevation call in
     * onResume.
     */
    boolean isLoaded = false;

    /**
     * Keeps the host activity as the toolbar style handler when it implements that interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ToolbarStyleHandler) {
            callback = (ToolbarStyleHandler)activity;
        }

    }

    /**
     * Reads the arguments, inflates the layout, wires the grid and the basket listener, then
     * starts the chained detail and sale-page requests. The adapter is only attached to the
     * RecyclerView after both requests succeed, so until then the view shows the progress bar.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is not null-checked, so the fragment must carry an arguments Bundle such as
        // the one from createArguments.
        promotionId = this.getArguments().getInt("com.torlanix.promotedetail.promotionid", 0);

        // Inflated without a parent, so layout parameters on the root element are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.promote_detail_fragment_layout, null);
        DebugLogger.getInstance().log(getActivity(), getString(com.torlanix.R.string.promote_activity_detail_serial_v2) + promotionId);
        isShoppingCart = getArguments().getBoolean("com.torlanix.promotedetail.isshoppingcart", false);

        progressBar = view.findViewById(R.id.promote_progressbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.promote_detail_recyclerview);
        basketLayout = view.findViewById(R.id.basket_layout);

        final RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // A 300 ms change animation applies to notifyItemChanged calls, such as a card switching
        // to its in-basket state after add-to-cart.
        animator.setChangeDuration(300);

        recyclerView.setItemAnimator(animator);

        // Two spans per row; the span lookup below decides which rows take one span and which take
        // both.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        };

        // Bridges basket events to this fragment: progress display, analytics, a fatal error
        // dialog, and clearing the in-basket mark on product cards.
        basketLayout.setOnBasketItemClickListener(new BasketLayout.BasketItemClickListener() {
            @Override
            public void onShowProgress() {
                PromotionDetailFragment.this.showProgress();
            }

            @Override
            public void onHideProgress() {
                PromotionDetailFragment.this.hideProgress();
            }

            @Override
            public void onTrackEvent(String eventType) {
                // Only the three known event names are logged; any other name is ignored.
                switch (eventType) {
                    case "basketSwitch":
                        AnalyticsTracker.logActionEvent(getString(com.torlanix.R.string.ga_category_promotion_detail_basket),
                                getString(com.torlanix.R.string.ga_action_promotion_detail_click_basket_switch));
                        break;
                    case "basketCalculateLayout":
                        AnalyticsTracker.logActionEvent(getString(com.torlanix.R.string.ga_category_promotion_detail_basket),
                                getString(com.torlanix.R.string.ga_action_promotion_detail_click_basket_calculate_layout));
                        break;
                    case "basketGoToShoppingCart":
                        AnalyticsTracker.logActionEvent(getString(com.torlanix.R.string.ga_category_promotion_detail_go_to_shopping_cart),
                                getString(com.torlanix.R.string.ga_action_promotion_detail_click_go_to_shopping_cart));
                        break;
                    default:
                }

            }

            @Override
            public void onError(String error) {
                // Dismissing the error dialog finishes the host activity, so a basket error ends
                // the page.
                DialogUtils.showAlertDialog(getContext(), error, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });
            }


            // handle event when user remove a product in shopping cart layout
            @Override
            public void onItemRemoved(long salePageId, long skuId, int position) {

                // Drops the removed line from the basket's cached sale-page list before the basket
                // adapter is told, so its item count already matches when notifyItemRemoved runs.
                BasketLayout layout = PromotionDetailFragment.this.basketLayout;
                List<BasicBasketSalePageList> basketSalePages = layout.basketCache.basketItem.getSalePageList();
                if (basketSalePages != null) {
                    for (int i = 0; i < basketSalePages.size(); i++) {
                        long itemSalePageId = basketSalePages.get(i).getSalePageId();
                        long itemSkuId = basketSalePages.get(i).getSaleProductSKUId();
                        // Both ids must match because the same sale page can sit in the basket
                        // with several SKUs; only the first matching line is removed.
                        if (itemSalePageId == salePageId && itemSkuId == skuId) {
                            basketSalePages.remove(basketSalePages.get(i));
                            break;
                        }
                    }
                }
                // The basket adapter's list is rebuilt from the cache, and totals, checkout button
                // and empty view are refreshed before the row removal is animated at the given
                // position.
                layout.basketAdapter.items = layout.getBasketItemList();
                layout.refreshCalculation();
                layout.updateCheckoutButton();
                layout.updateEmptyView();
                layout.basketAdapter.notifyItemRemoved(position);

                // Check the basket map has this salePageId or not, to decide the promote fragment item: add icon or not.
                if (!basketLayout.getBasketMap().contains(salePageId)) {
                    // Runs only when no line for this sale page is left in the basket map; for
                    // example, with SKUs 11 and 12 of sale page 5 in the basket, removing 11 keeps
                    // the card marked and removing 12 afterwards clears it. Only the first card
                    // with that sale page id is cleared.
                    for (int i = 0; i < PromotionDetailFragment.this.items.size(); i++) {
                        IPromoteDetailWrapper item = PromotionDetailFragment.this.items.get(i);
                        if (item instanceof PromotionItem) {
                            PromotionItem promotionItem = (PromotionItem)item;
                            if (promotionItem.salePage.getSalePageId() == salePageId) {
                                promotionItem.isAddedToBasket = false;
                                break;
                            }
                        }
                    }
                }

                // A full refresh is used because the index of the affected card in items is not
                // tracked here.
                PromotionDetailFragment.this.adapter.notifyDataSetChanged();

                // The analytics category depends on whether the page was opened from the shopping
                // cart; the sale page id is the label.
                if (PromotionDetailFragment.this.isShoppingCart) {
                    AnalyticsTracker.logCategoryEvent(PromotionDetailFragment.this.getString(com.torlanix.R.string.ga_category_promotepagev2_shoppingcart),
                            PromotionDetailFragment.this.getString(com.torlanix.R.string.ga_action_remove_item),
                            String.valueOf(salePageId));
                } else {
                    AnalyticsTracker.logCategoryEvent(PromotionDetailFragment.this.getString(com.torlanix.R.string.ga_category_promotepagev2),
                            PromotionDetailFragment.this.getString(com.torlanix.R.string.ga_action_remove_item),
                            String.valueOf(salePageId));
                }
            }

            // refresh the in-basket mark of the given sale page
            @Override
            public void onBasketItemUpdated(long salePageId) {
                // Like the removal path, this only clears the mark, and only when the basket map
                // no longer holds the sale page; it never sets a card as added.
                if (!basketLayout.getBasketMap().contains(salePageId)) {
                    for (int i = 0; i < PromotionDetailFragment.this.items.size(); i++) {
                        IPromoteDetailWrapper item = PromotionDetailFragment.this.items.get(i);
                        if (item instanceof PromotionItem) {
                            PromotionItem promotionItem = (PromotionItem)item;
                            if (promotionItem.salePage.getSalePageId() == salePageId) {
                                promotionItem.isAddedToBasket = false;
                                break;
                            }
                        }
                    }
                }

                PromotionDetailFragment.this.adapter.notifyDataSetChanged();
            }
        });

        // Product cards take one of the two spans so they sit two per row; every other wrapper
        // (image, info, rule, description, category, shop, member tier, disclaimer) fills the
        // whole row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof PromotionItem ? 1 : 2;
            }
        });


        recyclerView.setLayoutManager(manager);
        // Shown until the first sale pages arrive or a later step hides it.
        this.showProgress();
        // The decoration receives its header count only after the adapter is attached.
        itemDecoration = new PromoteItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);


        // The detail request is flat-mapped into the sale-page request, so the list request is
        // only made after the header rows are built. The resulting subscription is held in
        // disposables, which onStop and onDestroyView clear.
        disposables.add(TorlaNixApiClient.getPromotionV2Detail(promotionId)
                .flatMap(new io.reactivex.functions.Function<PromotionV2Detail, Flowable<PromoteSalePage>>() {
                    @Override public Flowable<PromoteSalePage> apply(@NonNull PromotionV2Detail item) throws Exception {
                        // Only API0001 counts as success; any other code shows a blocking dialog
                        // and returns an empty Flowable, so the subscriber's onNext never runs.
                        if (ApiReturnCode.API0001.toString().equals(item.getReturnCode())) {
                            //region Init Views
                            items.clear();
                            // Both lists are emptied before the header rows are rebuilt, so the
                            // page starts from this detail only.
                            salePageItems.clear();

                            // Created here so header rows and callbacks can be configured, but
                            // attached to the RecyclerView only in the subscriber once sale pages
                            // arrive.
                            adapter = new PromoteAdapter();
                            // The adapter reports each bound row through this callback; the
                            // impression tracker lets each wrapper through once.
                            adapter.imageLoader = new ItemViewCallback() {
                                @Override
                                public void onItemView(Object obj, int position) {
                                    final IPromoteDetailWrapper wrapper = (IPromoteDetailWrapper) obj;
                                    impressionTracker
                                            .notifyItemViewOnce(wrapper, position, new ItemViewTracker.ItemViewListener<IPromoteDetailWrapper>() {
                                                @Override
                                                public void onNewItemView(IPromoteDetailWrapper obj, int position) {
                                                    // Only product cards are logged; the first one seen
                                                    // since the last reset also sends the list event,
                                                    // named after the selected category or the
                                                    // recommended-list label.
                                                    if (obj instanceof PromotionItem) {
                                                        if (!hasTrackedFirstImpression) {
                                                            //先送出View Item List
                                                            hasTrackedFirstImpression = true;
                                                            if (selectedCategory != null) {
                                                                AnalyticsTracker.logViewItemList(getString(R.string.fa_promotion_detail),
                                                                        String.valueOf(selectedCategory.getCategory().getCategoryId()),
                                                                        selectedCategory.getCategory().getName());
                                                            } else {
                                                                AnalyticsTracker.logViewItemList(getString(R.string.fa_promotion_detail),
                                                                        null,
                                                                        getString(R.string.strings_promote_detail_recommand));
                                                            }
                                                        }

                                                        if (firstItemOffset < 0) {
                                                            // The first card seen fixes the offset at its
                                                            // position minus one; for example, with four header
                                                            // rows the first card sits at position 4, giving
                                                            // offset 3.
                                                            firstItemOffset = position - 1;
                                                        }

                                                        // Turns the adapter position into a one-based rank
                                                        // among cards; with offset 3, positions 4 and 5 are
                                                        // logged as 1 and 2.
                                                        position = position - firstItemOffset;

                                                        PromotionItem item = (PromotionItem) obj;
                                                        AnalyticsTracker.logViewItemListContent(position, String.valueOf(item.salePage.getSalePageId()), item.salePage.getTitle());
                                                    }
                                                }
                                            });
                                }
                            };

                            //endregion

                            //region Setup basket
                            if (item.getData().isHasPromotionImage()) {
                                // The image row always goes first when the detail reports an
                                // image.
                                items.add(new PromotionImageItem(item.getData().getPromotionImageUrl()));
                                hasPromotionImage = true;
                            }
                            if (!hasPromotionImage) {
                                // Without an image the app bar gets level-one elevation; the same
                                // call repeats in onResume once the page has loaded.
                                callback.applyAppBarStyle(ElevationLevel.LevelOne);
                            }

                            //region Decide Color
                            callback.setToolbarBackgroundColor(
                                    CmsColorHelper.getInstance().getColorOrDefault(
                                            "GlobalHeaderBackgroundColor",
                                            R.color.default_main_theme_color
                                    )
                            );

                            //endregion

                            //region Init basket layout
                            if(PromotionType.CrmMemberTierTotalPrice.name().equals(item.getData().getTypeDef())){
                                // Member-tier promotions take the tier name from the first target
                                // tier entry, so that list must hold at least one entry. The
                                // basket is flagged and given the name before setup, and a
                                // member-tier row follows.
                                String levelName = item.getData().getPromotionTargetMemberTierList().get(0).getCrmShopMemberCardName();
                                basketLayout.setIsCrmMemberPromotion(true);
                                basketLayout.setCrmMemberLevel(levelName);
                                basketLayout.setup(getActivity(), promotionId, AppConfig.INSTANCE.getShopId(), isShoppingCart);

                                items.add(new CrmMemberTierItem(levelName));

                            }else{
                                // Non-member promotions set up the basket with the same arguments
                                // but without the member flag or tier row.
                                basketLayout.setup(getActivity(),promotionId, AppConfig.INSTANCE.getShopId(), isShoppingCart);
                            }
                            //endregion

                            items.add(new PromotionInfoItem(item));

                            //endregion

                            //region Tracking
                            promotionName = item.getData().getName();
                            // Screen name is the id and name joined by a slash; promotion 42 named
                            // Summer gives "42/Summer". onStart logs it again on later starts.
                            gaScreenName = String.valueOf(promotionId) + "/" + promotionName;
                            AnalyticsTracker.logSingleScreen(gaScreenName);
                            trackScreen(getString(com.torlanix.R.string.ga_promote_detail_page));
                            AnalyticsTracker.logActionEvent(getString(com.torlanix.R.string.ga_promote_enter_detail_page),
                                    getString(com.torlanix.R.string.ga_promote_enter_detail_label));
                            //endregion

                            if (!item.getData().isRegular()) {
                                // The rule row is added only for promotions not marked regular;
                                // the description row is always added after it.
                                items.add(new PromotionRuleItem(item));
                            }
                            items.add(new PromotionDescriptionItem(item));

                            //region shop or category promotion
                            if (PromotionTargetType.PromotionSalePage.toString().equalsIgnoreCase(item.getData().getTargetTypeDef())) {
                                // The target type string is matched without regard to case.
                                targetType = PromotionTargetType.PromotionSalePage;
                                // The category picker exists only when the CMS flag is on;
                                // otherwise no category row is added and selectedCategory stays
                                // null.
                                if (CmsConfig.getInstance().isPromotionCategoryEnabled()) {
                                    List<Category> categories = item.getData().getCategory();
                                    List<CategoryNode> categoryItems = new ArrayList<>();

                                    // A synthetic "all" category with id 0 and the promotion's
                                    // total sale-page count is put first in the picker and starts
                                    // as the selection.
                                    Category allCategory = new Category();

                                    for (Category category : categories) {
                                        categoryItems.add(new CategoryGroupItem(category));
                                    }

                                    allCategory.setCount(item.getData().getTotalSalePageCountForAllCategory());
                                    allCategory.setCategoryId(0);
                                    allCategory.setName(getString(R.string.strings_promote_all_category));
                                    selectedCategory = new CategoryGroupItem(allCategory);
                                    categoryItems.add(0, selectedCategory);

                                    categoryDialog = new CategoryPickerDialog(getContext(), categoryItems);
                                    categoryDialog.setOnCategoryClickListener(new CategoryTreeAdapter.OnCategoryClickListener() {
                                        @Override
                                        public void onCategoryClick(CategoryNode item) {
                                            // Switching categories closes the picker, resets
                                            // impression tracking so the new list is logged from
                                            // rank 1, and replaces the product cards with those of
                                            // the chosen category.
                                            categoryDialog.dialog.dismiss();

                                            showProgress();
                                            selectedCategory = item;
                                            hasTrackedFirstImpression = false;
                                            firstItemOffset = -1;
                                            impressionTracker.clearRecords();

                                            // The category row is replaced by a new wrapper for
                                            // the chosen category, so the adapter rebinds it with
                                            // the new name.
                                            for (int i = 0; i < items.size(); i++) {
                                                if (items.get(i) instanceof PromotionCategoryItem) {
                                                    items.set(i, new PromotionCategoryItem(selectedCategory));
                                                }
                                            }

                                            // Old product cards are removed from both lists and
                                            // the adapter is notified before the new request, so
                                            // the grid shows only header rows while loading.
                                            items.removeAll(salePageItems);
                                            salePageItems.clear();
                                            adapter.notifyDataSetChanged();

                                            // For sale-page targets the chosen category's id is
                                            // sent; for any other target type the id is 0.
                                            final int categoryId = targetType == PromotionTargetType.PromotionSalePage ?
                                                    selectedCategory.getCategory().getCategoryId() :
                                                    (targetType == PromotionTargetType.Shop ? 0 : 0);
                                            // The number of rank icons caps which cards get a
                                            // rank; the typed array is recycled right after its
                                            // length is read.
                                            TypedArray icons = AppInitializer.application.getResources().obtainTypedArray(R.array.rank_icons);
                                            final int iconLength = icons.length();
                                            icons.recycle();

                                            // Requests page 0 with up to 100 sale pages for the
                                            // chosen category, held in disposables with the other
                                            // requests.
                                            disposables.add(TorlaNixApiClient
                                                    .getPromoteSalePageList(AppConfig.INSTANCE.getShopId(), promotionId, categoryId, 0, 100)
                                                    .subscribeWith(new ApiSubscriber<PromoteSalePage>() {
                                                        @Override
                                                        public void onNext(PromoteSalePage result) {
                                                            // With a non-default currency a price disclaimer row
                                                            // is appended once; the scan stops it being added
                                                            // twice across switches, and the header count is
                                                            // raised to match. It lands after the header rows
                                                            // because the old cards were already removed.
                                                            if (!CurrencyUtils.isDefaultCurrency(getContext())) {
                                                                boolean hasDisclaimer = false;
                                                                for (IPromoteDetailWrapper wrapper : items) {
                                                                    if (wrapper instanceof PromoteCurrencyPriceDisclaimerWrapper) {
                                                                        hasDisclaimer = true;
                                                                    }
                                                                }
                                                                if (!hasDisclaimer) {
                                                                    items.add(new PromoteCurrencyPriceDisclaimerWrapper());
                                                                    itemDecoration.headerCount++;
                                                                }
                                                            }
                                                            List<PromoteSalePageList> list = result.getData().getSalePageList();
                                                            boolean isShopPromotion = targetType == PromotionTargetType.Shop;
                                                            List<PromotionItem> promotionItems = new ArrayList<>();

                                                            for (PromoteSalePageList l : list) {
                                                                // Rank index continues across cards already in
                                                                // salePageItems plus this batch; with 3 rank icons,
                                                                // cards 0, 1 and 2 get ranks 0 to 2 and card 3
                                                                // onwards gets -1.
                                                                int position = salePageItems.size() + promotionItems.size();
                                                                if (position < iconLength) {
                                                                    promotionItems.add(new PromotionItem(l, isShopPromotion, position));
                                                                } else {
                                                                    promotionItems.add(new PromotionItem(l, isShopPromotion, -1));
                                                                }
                                                            }
                                                            // Cards are appended to both lists in the same
                                                            // order, so removeAll can later take them out again.
                                                            salePageItems.addAll(promotionItems);
                                                            items.addAll(promotionItems);
                                                            adapter.notifyDataSetChanged();
                                                            hideProgress();
                                                        }
                                                    }));

                                            // Label is the category id and name joined by a slash,
                                            // e.g. "0/All" style values built from the chosen
                                            // node.
                                            String label = selectedCategory.getCategory().getCategoryId() + "/" + selectedCategory.getCategory().getName();
                                            AnalyticsTracker.logCategoryEvent(PromotionDetailFragment.this.getString(com.torlanix.R.string.ga_promote_switch_category),
                                                    PromotionDetailFragment.this.getString(com.torlanix.R.string.ga_promote_switch_category_action),
                                                    label);
                                        }
                                    });
                                    // The category row follows the description row and opens the
                                    // picker through the adapter listener.
                                    items.add(new PromotionCategoryItem(selectedCategory));
                                }

                            } else if (PromotionTargetType.Shop.toString().equalsIgnoreCase(item.getData().getTargetTypeDef())) {
                                // Shop-wide promotions get a shop row instead of a category
                                // picker, and their cards are flagged as shop promotion cards.
                                targetType = PromotionTargetType.Shop;
                                items.add(new PromotionShopItem());
                            }
                            //endregion
                            return TorlaNixApiClient
                                    .getPromoteSalePageList(AppConfig.INSTANCE.getShopId(), promotionId, 0, pageIndex, 100);
                        } else {
                            // A failed detail load shows a dialog that cannot be cancelled; its
                            // only button finishes the activity.
                            new AlertDialog.Builder(getActivity()).setTitle(item.getMessage())
                                    .setCancelable(false)
                                    .setMessage(getString(R.string.strings_promotion_discount_click_back_to_previous_page))
                                    .setPositiveButton(getString(com.torlanix.R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                        }
                                    }).show();
                            // An empty Flowable completes without emitting, so no sale pages are
                            // requested.
                            return Flowable.empty();
                        }
                    }
                })
                .subscribeWith(new ApiSubscriber<PromoteSalePage>() {
                    @Override
                    public void onNext(PromoteSalePage result) {

                        // The sale-page response is checked separately; a failure shows the same
                        // kind of blocking dialog and leaves the adapter unattached.
                        if (ApiReturnCode.API0001.toString().equals(result.getReturnCode())) {

                            PromotionDetailFragment.this.hideProgress();

                            final List<PromoteSalePageList> list = result.getData().getSalePageList();
                            final boolean isShopPromotion = targetType == PromotionTargetType.Shop;

                            // Each initial card receives its zero-based index among the product
                            // cards, e.g. 0, 1, 2.
                            for (PromoteSalePageList l : list) {
                                salePageItems.add(new PromotionItem(l, isShopPromotion, salePageItems.size()));
                            }

                            // Cards are appended after all header rows, matching the order the
                            // span lookup and decoration expect.
                            items.addAll(salePageItems);
                            // The adapter uses the same list instance as items, so later changes
                            // to items are what it displays.
                            adapter.items = items;
                            adapter.listener = new PromoteAdapter.Listener() {

                                @Override
                                public void onPromotionInfoClick(PromotionV2Data data) {
                                    Navigator.openPromotionInfo(PromotionDetailFragment.this.getActivity(), data, isShoppingCart);
                                }

                                @Override
                                public void onCategoryClick(PromotionCategoryItem category) {
                                    // The picker is preselected to the category shown on the
                                    // tapped row before it opens.
                                    categoryDialog.setSelectedCategoryId(category.category.getCategory().getCategoryId());
                                    categoryDialog.dialog.show();
                                }

                                @Override
                                public void onAddToCartClick(final PromotionItem promotionItem, final int position) {
                                    // Remembers the tapped card, then loads its sale page info and
                                    // passes it through SalePageV2UseCase to get the SKU data.
                                    PromotionDetailFragment.this.showProgress();
                                    selectedItem = promotionItem;
                                    disposables.add(TorlaNixApiClient
                                            .getSalePageV2Info(promotionItem.salePage.getSalePageId(), "", AppConfig.INSTANCE.getSessionId(), "AndroidApp")
                                            .flatMap(new io.reactivex.functions.Function<SalePageV2Info, Flowable<SalePageWrapper>>() {
                                                @Override
                                                public Flowable<SalePageWrapper> apply(final SalePageV2Info sapg) throws Exception {
                                                    return SalePageV2UseCase.request(sapg);
                                                }
                                            })
                                            .subscribeWith(new ApiSubscriber<SalePageWrapper>() {
                                                @Override
                                                public void onNext(final SalePageWrapper salePage) {
                                                    PromotionDetailFragment.this.hideProgress();
                                                    // The return code is compared with the name of
                                                    // API0001; anything else shows an error toast.
                                                    if (salePage.getSalePageV2InfoReturnCode().equals(ApiReturnCode.API0001.name())) {
                                                        AddShoppingCartButton.ButtonType buttonAction = new AddShoppingCartButton.ButtonType.PromotionDetail();

                                                        // Without SKU choices the first SKU entry is added
                                                        // with quantity 1, an empty property name and that
                                                        // entry's price, and only the tapped card is
                                                        // redrawn.
                                                        if (!salePage.hasSKU()) {
                                                            selectedItem.isAddedToBasket = true;

                                                            final int skuId = salePage.getSKUPropertySetList().get(0).SaleProductSKUId;
                                                            basketLayout.addToBasket(promotionItem, promotionId, skuId, 1, "", salePage.getSKUPropertySetList().get(0).Price);

                                                            //region Update item
                                                            PromotionDetailFragment.this.adapter.notifyItemChanged(position);
                                                            AnalyticsTracker.logCategoryEvent(buttonAction.getCategory(),
                                                                    buttonAction.getAction(),
                                                                    String.valueOf(promotionItem.salePage.getSalePageId()));

                                                            //endregion
                                                        } else {
                                                            // With SKU choices the position is stored and the
                                                            // SKU dialog opens; the chosen SKU comes back as a
                                                            // BasketSkuEvent handled below.
                                                            PromotionDetailFragment.this.pendingPosition = position;
                                                            SkuDialogFactory.create(PromotionDetailFragment.this.getActivity(), salePage, buttonAction, null, null).show();

                                                            AnalyticsTracker.logCategoryEvent(buttonAction.getCategory(),
                                                                    buttonAction.getAction(),
                                                                    String.valueOf(promotionItem.salePage.getSalePageId()));
                                                        }
                                                    } else {
                                                        // Progress was already hidden above, so a failed
                                                        // lookup leaves only the toast.
                                                        UiUtils.showLongToast(getContext(), getContext().getString(com.torlanix.R.string.salepage_error_message));
                                                    }
                                                }
                                            }));
                                }

                                @Override
                                public void onSalePageClick(PromoteSalePageList list) {
                                    // Shopping-cart entries open the sale page through a separate
                                    // route; the click is logged with the sale page id either way.
                                    if (isShoppingCart) {
                                        AppSettingsOpener.openSalePageFromShoppingCart(getActivity(), list.getSalePageId());
                                    } else {
                                        AppSettingsOpener.openSalePage((Context) getActivity(), list.getSalePageId());
                                    }

                                    AnalyticsTracker.logCategoryEvent(getString(com.torlanix.R.string.ga_promotion_discount_salepage_click_category),
                                            getString(com.torlanix.R.string.ga_promote_discount_salepage_click_action),
                                            String.valueOf(list.getSalePageId()));
                                }

                                @Override
                                public void onPromotionEnd() {

                                    // Stops the per-second ticks before showing the blocking
                                    // end-of-promotion dialog, whose button finishes the activity.
                                    refreshTimer.cancel();

                                    new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.strings_promotion_discount_is_end))
                                            .setCancelable(false)
                                            .setMessage(getString(R.string.strings_promotion_discount_click_back_to_previous_page))
                                            .setPositiveButton(getString(com.torlanix.R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    getActivity().finish();
                                                }
                                            }).show();
                                }
                            };

                            // Attaching the adapter here means the grid first appears with headers
                            // and the initial cards together.
                            recyclerView.setAdapter(adapter);
                            isLoaded = true;

                            // Counts every row that is not a product card; image, info,
                            // description and category rows give 4.
                            int headerCount = 0;
                            for (IPromoteDetailWrapper item : items) {
                                if (!(item instanceof PromotionItem)) {
                                    headerCount++;
                                }
                            }
                            itemDecoration.headerCount = headerCount;
                        } else {
                            new AlertDialog.Builder(PromotionDetailFragment.this.getActivity())
                                    .setTitle(result.getMessage())
                                    .setCancelable(false)
                                    .setMessage(getString(R.string.strings_promotion_discount_click_back_to_previous_page))
                                    .setPositiveButton(getString(com.torlanix.R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                        }
                                    }).show();
                        }
                    }
                })
        );

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Decides whether the bottom navigation view is shown, based on whether the page was
        // opened from the shopping cart.
        NyBottomNavigationViewUtils bottomNavigationViewUtils = NyBottomNavigationViewUtils.INSTANCE;
        bottomNavigationViewUtils.determineIfShouldShowBottomNavigationView(getActivity(), isShoppingCart);
    }

    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // On the first start gaScreenName is still null, so only later starts log the screen here.
        super.onStart();
        if (gaScreenName != null) {
            AnalyticsTracker.logSingleScreen(gaScreenName);
        }

        // Any earlier timer is cancelled before a new one is made, so only one timer ticks at a
        // time.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        refreshTimer = new Timer();

        // Fires after one second and then every second on the timer thread; each run posts the
        // refresh runnable through the handler unless the fragment is detached.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (handler == null || isDetached()) {
                    return;
                }

                handler.post(refreshItemsRunnable);
            }
        }, 1000, 1000);

        // Registered as a sticky subscriber with priority 0, so a sticky event posted before this
        // start is also delivered.
        EventBus.getDefault().registerSticky(this, 0);
        setActionBarTitle(R.string.strings_promote_promote_activity_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen view with the promotion id on every resume.
        AnalyticsTracker.logViewScreen(getString(R.string.fa_promotion_detail),
                getString(R.string.strings_promote_promote_activity_title),
                String.valueOf(promotionId));

        // Hides progress on every resume, even while the first load is still running.
        hideProgress();

        // Once loaded, without a promotion image, the app bar gets level-one elevation.
        if (isLoaded && !hasPromotionImage) {
            callback.applyAppBarStyle(ElevationLevel.LevelOne);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping ends event delivery, disposes requests still in flight once the first load is
        // done so their results are dropped, and stops the countdown timer.
        EventBus.getDefault().unregister(this);
        // Before the first load completes the subscriptions are kept, so the page can still finish
        // loading after a stop.
        if (isLoaded) {
            disposables.compositeDisposable.clear();
        }
        refreshTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every subscription when the view goes away, whether or not the first load
        // completed.
        disposables.compositeDisposable.clear();
    }

    @Override
    public final ElevationLevel getPageLevel() {
        // The fragment sets the app bar elevation itself through the host callback, so the base
        // class is told not to change it.
        return ElevationLevel.DontChange;
    }

    /**
     * Delivered on the main thread by EventBus; marks the last tapped card as added and redraws
     * the whole grid.
     */
    public void onEventMainThread(ShoppingCartRefreshEvent event) {
        selectedItem.isAddedToBasket = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the SKU chosen in the dialog opened from add-to-cart, marks the tapped card as
     * added and hides progress.
     */
    public void onEventMainThread(BasketSkuEvent event) {
        //region change item attrs
        selectedItem.isAddedToBasket = true;
        hideProgress();

        //endregion

        final int skuId = event.getSkuId();
        // The chosen SKU, quantity, property name and price are passed to the basket for the
        // promotion, then the card at the stored position is redrawn.
        final int qty = event.getQty();
        final BigDecimal price = event.getPrice();
        final String skuProperty = event.getSkuPropertyName();
        basketLayout.addToBasket(selectedItem, promotionId, skuId, qty, skuProperty, price);

        //region Update item

        adapter.notifyItemChanged(pendingPosition);
        //endregion
    }
}
