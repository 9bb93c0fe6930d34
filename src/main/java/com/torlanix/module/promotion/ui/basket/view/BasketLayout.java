/*
 * Shows a slide-up promotion basket panel: a horizontal list of chosen sale-page SKUs, a summary
 * bar with discount and condition titles from the server, and a button that adds every basket item
 * to the shopping cart. The basket lives in a BasketCache created by setup. addToBasket edits that
 * cache's sale-page list, and the getters rebuild item lists from the cache's JSON, so the list,
 * empty text, button style and recalculation all read the same cached state. Clicks on the switch
 * strip or the summary bar slide the item panel and switch strip by the panel height. The host is
 * told of progress, item updates, errors and tracking events through BasketItemClickListener.
 */
package com.torlanix.module.promotion.ui.basket.view;

import com.torlanix.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.TorlaNixApp;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.activity.ShoppingCartCountHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.helper.CaseInsensitiveFinder;
import com.torlanix.module.promotion.ui.basket.BasketActionCallback;
import com.torlanix.module.promotion.ui.basket.BasketApi;
import com.torlanix.module.promotion.ui.basket.BasketCache;
import com.torlanix.module.promotion.ui.basket.BasketCallback;
import com.torlanix.module.promotion.ui.basket.BasketItemAdapter;
import com.torlanix.module.promotion.ui.basket.BasketItemDecoration;
import com.torlanix.module.promotion.ui.basket.AddToCartSubscriber;
import com.torlanix.module.promotion.ui.basket.SalePageMapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionItem;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.promotion.basket.item.BasicBasketItem;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.data.model.promotion.basket.item.CalculateBasketItem;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * setup must run after construction and before any basket method, because basketCache is only
 * created there and getBasketItemList, updateCheckoutButton and refreshCalculation all read it.
 */
public class BasketLayout extends RelativeLayout {

    private ImageView switchBackground;
    private ImageView switchButton;
    private TextView discountTitle;
    private TextView conditionTitle;
    private TextView emptyText;
    private TextView goToCartButton;
    private RecyclerView recyclerView;
    private View calculateShadow;
    private View basketLine;
    private TextView crmTagView;

    /**
     * Holds the basket for one promotion and shop category; it is null until setup runs, and each
     * setup call replaces it.
     */
    public BasketCache basketCache;

    /**
     * The adapter's items are reassigned from getBasketItemList after each change, so they are a
     * new list in newest-first order.
     */
    public BasketItemAdapter basketAdapter;
    BasketApi presenter;
    FragmentActivity activity;
    /**
     * Shared with the adapter by setOnBasketItemClickListener. The click handlers and the
     * calculation response call it without a null check, so it must be set before they can run.
     */
    BasketItemClickListener itemClickListener;
    RelativeLayout switchLayout;
    RelativeLayout itemLayout;
    RelativeLayout calculateLayout;
    /**
     * When true, going to the cart finishes the activity instead of opening another cart screen,
     * and buy-now events are logged under the shopping-cart category.
     */
    boolean fromShoppingCart = false;

    /**
     * Read in the API0001 response to choose between showing the member tag or the discount title.
     */
    private boolean crmMemberPromotion = false;

    /**
     * Direction for animateBasketPanel: open slides the panels up by the panel height and turns
     * the switch button; close slides them back.
     */
    enum BasketPanelState {
        OpenBasket,
        CloseBasket
    }

    /**
     * Every constructor only builds the views; basket state comes later from setup.
     */
    public BasketLayout(Context context) {
        super(context);
        initViews();
    }

    public BasketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BasketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @SuppressLint("NewApi")
    public BasketLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        presenter = new BasketApi(this.getContext());
        // Inflated with no parent and then added with addView, so the inflated root's own layout
        // parameters are not applied.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.promotion_discount_basket_item, null);
        switchLayout = (RelativeLayout) view.findViewById(R.id.basket_switch_layout);
        itemLayout = (RelativeLayout) view.findViewById(R.id.basket_item_layout);
        calculateLayout = (RelativeLayout) view.findViewById(R.id.basket_calculate_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.basket_item_recycler_view);
        discountTitle = (TextView) view.findViewById(R.id.basket_calculate_discount_title);
        conditionTitle = (TextView) view.findViewById(R.id.basket_calculate_condition_title);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        goToCartButton = (TextView) view.findViewById(R.id.basket_go_to_shopping_cart_btn);
        calculateShadow = view.findViewById(R.id.calculate_view_shadow);
        basketLine = view.findViewById(R.id.basket_line);
        switchBackground = (ImageView) view.findViewById(R.id.basket_switch_bg);
        switchButton = (ImageView) view.findViewById(R.id.basket_switch_btn);

        crmTagView = (TextView) view.findViewById(R.id.tag);

        // Moves the item panel and switch strip down by a fixed amount once. Later opens and
        // closes move them by the panel height, relative to this offset.
        shiftLayoutsDown();

        basketAdapter = new BasketItemAdapter();
        // The layout is horizontal and not reversed. Newest-first order comes from
        // getBasketItemList, so position 0 is the last item added.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new BasketItemDecoration());
        recyclerView.setAdapter(basketAdapter);

        addView(view);
    }

    private void shiftLayoutsDown() {
        // 156 dp is converted to pixels for this display. translationYBy adds to any existing
        // translation, so a second call would shift the panels a second time.
        int shiftHeight = DisplayUtils.dpToPx(156.0F,
                                         getContext().getResources().getDisplayMetrics());
        itemLayout.animate().setDuration(50).translationYBy(shiftHeight).start();
        switchLayout.animate().setDuration(50).translationYBy(shiftHeight).start();
    }

    /**
     * Only changes the button's colors: an empty basket gets the can-not-buy style. The click
     * handler checks for an empty basket again on its own.
     */
    public void updateCheckoutButton() {
        if (getBasketItemList().isEmpty()) {
            DrawableUtils.setBackgroundDrawable(goToCartButton, this.getContext().getResources().getDrawable(R.drawable.bg_basket_can_not_buy));
            DrawableUtils.setTextColor(goToCartButton, this.getContext().getResources().getColor(R.color.basket_can_not_buy));
        } else {
            DrawableUtils.setBackgroundDrawable(goToCartButton, this.getContext().getResources().getDrawable(R.drawable.bg_basket_can_buy));
            DrawableUtils.setTextColor(goToCartButton, this.getContext().getResources().getColor(R.color.basket_can_buy));
        }
    }

    /**
     * Creates a new BasketCache, tints the switch background and line with the primary style
     * color, wires the three click handlers, and requests a first calculation for the new cache.
     */
    public final void setup(FragmentActivity activity, int promotionId, int shopCategory, boolean fromShoppingCart) {
        this.activity = activity;
        this.fromShoppingCart = fromShoppingCart;
        basketCache = new BasketCache(promotionId, shopCategory);

        DrawableUtils.tintImage(switchBackground, StyleColors.getPrimaryColor(), StyleColors.getPrimaryColor());
        DrawableUtils.setBackgroundColor(basketLine, StyleColors.getPrimaryColor());
        updateCheckoutButton();

        switchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onTrackEvent("basketSwitch");
                // Both toggles stay disabled until onAnimationEnd re-enables them. This stops a
                // second tap from starting another relative move while one is running, which would
                // leave the panel off by an extra height.
                switchLayout.setEnabled(false);
                calculateLayout.setEnabled(false);

                // Visibility decides the direction: an open makes the panel visible when it
                // starts, and a close makes it invisible when it ends.
                if (itemLayout.getVisibility() != VISIBLE) {
                    animateBasketPanel(BasketPanelState.OpenBasket);
                } else {
                    animateBasketPanel(BasketPanelState.CloseBasket);
                }
            }
        });

        // Same toggle as the switch strip, tracked under a different event name.
        calculateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onTrackEvent("basketCalculateLayout");
                switchLayout.setEnabled(false);
                calculateLayout.setEnabled(false);

                if (itemLayout.getVisibility() != VISIBLE) {
                    animateBasketPanel(BasketPanelState.OpenBasket);
                } else {
                    animateBasketPanel(BasketPanelState.CloseBasket);
                }
            }
        });

        goToCartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty basket does nothing here, not even tracking, which matches the
                // can-not-buy style.
                if (getBasketItemList().isEmpty()) {
                    return;
                }
                itemClickListener.onTrackEvent("basketGoToShoppingCart");
                itemClickListener.onShowProgress();

                BasketApi api = presenter;
                // The same callback is handed to both SalePageMapper and AddToCartSubscriber.
                BasketActionCallback callback = new BasketActionCallback() {
                    @Override
                    public void onBasketChanged(String message) {
                        ShoppingCartCountHelper.callShoppingCartItemCount(null);

                        itemClickListener.onHideProgress();
                        // The list is taken before the cache is cleared, so the per-item
                        // notifications and analytics still see what was sent. The adapter and
                        // views then read the basket back from the cache after the clear.
                        List<BasicBasketSalePageList> list = getBasketItemList();
                        basketCache.basketItem.getSalePageList()
                                .clear();
                        for (int i = 0; i < list.size(); i++) {
                            itemClickListener.onBasketItemUpdated(list.get(i).getSalePageId());
                        }
                        // Recalculates against the cleared basket so the summary titles follow it.
                        refreshCalculation();
                        basketAdapter.items = getBasketItemList();
                        updateEmptyView();
                        updateCheckoutButton();

                        // Logs one add-to-cart event per sent item. The quantity becomes a Long,
                        // the price a Double, and the sale page and SKU IDs strings.
                        for (BasicBasketSalePageList item : list) {
                            AnalyticsTracker.logAddToCart(
                                    Long.valueOf(item.getQty()),
                                    String.valueOf(item.getSalePageId()),
                                    item.getTitle(),
                                    Double.valueOf(item.getPrice().doubleValue()),
                                    String.valueOf(item.getSaleProductSKUId()),
                                    item.getSkuProperty(),
                                    getContext().getString(R.string.fa_promotion_detail)
                            );
                        }

                        // message must not be null. A non-empty message is shown first, and the
                        // cart opens only when the dialog button is pressed; an empty one opens
                        // the cart at once.
                        if (!message.isEmpty()) {
                            DialogUtils.showAlertDialog(getContext(), message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goToShoppingCart();
                                }
                            });
                            return;
                        }

                        goToShoppingCart();
                    }

                    @Override
                    public void onBuyNow(long salePageId) {
                        // Only the analytics category differs: entry from the shopping cart logs
                        // under its own category and returns, and any other entry logs under the
                        // promotion page category.
                        if (fromShoppingCart) {
                            AnalyticsTracker.logCategoryEvent(
                                    getContext().getString(R.string.ga_category_promotepagev2_shoppingcart),
                                    getContext().getString(R.string.ga_action_buynow),
                                    String.valueOf(salePageId));
                            return;
                        }

                        AnalyticsTracker.logCategoryEvent(
                                getContext().getString(R.string.ga_category_promotepagev2),
                                getContext().getString(R.string.ga_action_buynow),
                                String.valueOf(salePageId));
                    }
                };

                // Each basket item is emitted in newest-first order, mapped through SalePageMapper
                // and consumed by AddToCartSubscriber. The subscription goes into
                // presenter.disposables so that onDetachedFromWindow clears it.
                presenter.disposables.add(Flowable.fromIterable(getBasketItemList())
                        .flatMap(new SalePageMapper(api, callback))
                        .subscribeWith(new AddToCartSubscriber(api.context, callback)));
            }
        });

        refreshCalculation();
    }

    private void goToShoppingCart() {
        // From the cart, the cart is flagged to refresh and this activity finishes, instead of
        // opening another cart screen.
        if (fromShoppingCart) {
            TorlaNixApp.getAppSettings().setShouldRefreshShoppingCart(IShoppingCartDataManager.ShoppingCartRefreshStatus.ShouldRefresh);
            activity.finish();
            return;
        }

        Navigator.openShoppingCart(getContext());
    }

    /**
     * Example with a 400 px item panel: open moves both panels by -400 and rotates the switch
     * button to 180 degrees; close moves them by +400 and rotates it back to 0. Because the moves
     * are relative, open and close must alternate, and the disabled toggles enforce that.
     */
    final void animateBasketPanel(final BasketPanelState state) {
        int y = 0;
        float rotation = 0;
        switch (state) {
            case OpenBasket:
                y = -itemLayout.getHeight();
                rotation = 180;
                break;
            case CloseBasket:
                y = itemLayout.getHeight();
                break;
            default:
                break;
        }

        // Only the item panel's animation carries this listener. The switch strip and switch
        // button animate in parallel with the same 300 ms duration.
        itemLayout.animate().setDuration(300).translationYBy(y).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Comparing the names is equivalent to comparing the enum constants here.
                if (BasketPanelState.OpenBasket.name().equals(state.name())) {
                    itemLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Re-enables both toggles in either direction, ending the lock set by the click
                // handlers.
                switchLayout.setEnabled(true);
                calculateLayout.setEnabled(true);

                // The shadow is shown only once an open finishes and hidden when a close finishes.
                if (BasketPanelState.CloseBasket.name().equals(state.name())) {
                    calculateShadow.setVisibility(INVISIBLE);
                    itemLayout.setVisibility(INVISIBLE);
                } else {
                    calculateShadow.setVisibility(VISIBLE);
                }
            }
        }).start();
        switchLayout.animate().setDuration(300).translationYBy(y).start();
        switchButton.animate().setDuration(300).rotation(rotation).start();
    }

    /**
     * Shows the empty text instead of the list when the basket has no items.
     */
    public void updateEmptyView()
    {
        if (getBasketItemList().size() != 0) {
            emptyText.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        }
        else {
            emptyText.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        }
    }

    public void setCrmMemberLevel(String labelId) {
        // The label id is mapped through PromotionTypeHelper and placed into the member-tag string
        // resource; the parameter variable is reused for the formatted text.
        labelId = getContext().getString(R.string.promotion_detail_crm_member_tag, PromotionTypeHelper.getLoyaltyLabel(getContext(), labelId));
        crmTagView.setText(labelId);
    }


    /**
     * Only stores the flag; it takes effect at the next successful calculation response.
     */
    public void setIsCrmMemberPromotion(boolean isMemberPromotion) {
        this.crmMemberPromotion = isMemberPromotion;
    }

    /**
     * Adds qty of one SKU. An existing entry with the same sale page and SKU IDs has its quantity
     * raised; otherwise a new entry is appended to the cache's list. Example: adding 2 of SKU 7 to
     * a basket already holding 1 of SKU 7 on the same page leaves one entry with quantity 3.
     */
    public final void addToBasket(
            PromotionItem promotionItem,
            int promotionId, int skuId, int qty,
            String sku, BigDecimal unitPrice) {
        boolean itemExists = false;
        int salePageId = promotionItem.salePage.getSalePageId();
        String imageURL = promotionItem.salePage.getSalePageImageUrl();
        String title = promotionItem.salePage.getTitle();

        // 加入第一筆商品需做的設定
        if (basketCache.basketItem.getSalePageList().isEmpty()) {
            // The promotion and shop IDs are written only when the list is empty, so the first
            // item sets them for the whole basket.
            basketCache.basketItem.setPromotionId(promotionId);
            basketCache.basketItem.setShopId(AppConfig.INSTANCE.getShopId());
            List<BasicBasketSalePageList> itemList = basketCache.basketItem.getSalePageList();

            BasicBasketSalePageList item = new BasicBasketSalePageList();
            item.setSalePageId(salePageId);
            item.setSaleProductSKUId(skuId);
            item.setQty(qty);
            item.setPrice(unitPrice);
            item.setSalePageImageUrl(imageURL);
            item.setSkuProperty(sku);
            item.setTitle(title);
            itemList.add(item);
        }
        else {
            List<BasicBasketSalePageList> itemList =
                    basketCache.basketItem.getSalePageList();

            if (itemList != null) {
                for (int i = 0; i < itemList.size(); i++) {
                    long tempSalePageId = itemList.get(i).getSalePageId();
                    long tempSkuId = itemList.get(i).getSaleProductSKUId();

                    // Matches on both IDs, so two SKUs of one sale page stay separate entries.
                    if (tempSalePageId == salePageId && tempSkuId == skuId) {
                        itemList.get(i)
                                .setQty(itemList.get(i).getQty() + qty);
                        itemExists = true;
                        break;
                    }
                }

                // Read below to choose between a full refresh and an insert notification.
                basketCache.itemExists = itemExists;

                if (!itemExists) {
                    BasicBasketSalePageList item = new BasicBasketSalePageList();
                    item.setSalePageId(salePageId);
                    item.setSaleProductSKUId(skuId);
                    item.setQty(qty);
                    item.setPrice(unitPrice);
                    item.setSalePageImageUrl(imageURL);
                    item.setSkuProperty(sku);
                    item.setTitle(title);
                    itemList.add(item);
                }
            }
        }

        // The list, empty view, button style and calculation refresh after every add, whichever
        // branch ran.
        basketAdapter.items = getBasketItemList();
        updateEmptyView();
        updateCheckoutButton();
        refreshCalculation();

        // A single item or a raised quantity redraws the whole list. A new entry lands at position
        // 0 because the list is newest-first: appending C to stored [A, B] shows [C, B, A]. So
        // only that insert is announced, and the list scrolls to it.
        if (getBasketItemList().size() == 1) {
            basketAdapter.notifyDataSetChanged();
        }
        else if (basketCache.itemExists) {
            basketAdapter.notifyDataSetChanged();
        }
        else {
            basketAdapter.notifyItemInserted(0);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Round-trips the cached basket JSON through CalculateBasketItem, so the request body carries
     * only the fields that class maps. The body is then posted with loadBasket.
     */
    public void refreshCalculation() {
        CalculateBasketItem item = 
                ApiUrls.gson.fromJson(basketCache.getBasketJson(),
                                      CalculateBasketItem.class);
        presenter.loadBasket(new BasketCallback() {
            @Override
            public void onResponse(Basket basket) {
                // The return code is matched against ApiReturnCode names, ignoring case. A null
                // result means the code is unknown, and nothing is updated.
                ApiReturnCode returnCode = CaseInsensitiveFinder.findIgnoreCase(basket.getReturnCode(),
                                                                                ApiReturnCode.values());
                if (returnCode != null) {
                    switch (returnCode) {
                    case API0001:
                        // On success, both titles are formatted and set, and then the member flag
                        // picks the tag or the discount title for display.
                        String discountTitleText = PriceFormatHelper.formatText(basket.getData()
                                                                                        .getPromotionDiscountTitle());
                        String conditionTitleText = PriceFormatHelper.formatText(basket.getData()
                                                                                        .getPromotionConditionTitle());
                        discountTitle.setText(discountTitleText);
                        conditionTitle.setText(conditionTitleText);

                        if (crmMemberPromotion) {
                            crmTagView.setVisibility(VISIBLE);
                            discountTitle.setVisibility(GONE);
                        } else {
                            crmTagView.setVisibility(GONE);
                            discountTitle.setVisibility(VISIBLE);
                        }

                        break;
                    // This code passes the server message to the listener; every other code is
                    // ignored.
                    case API0009:
                        itemClickListener.onError(basket.getMessage());
                        break;
                    default:
                        break;
                    }
                }
            }
        }, ApiUrls.gson.toJson(item));
    }

    /**
     * The same listener serves the adapter's item clicks and this layout's callbacks.
     */
    public void setOnBasketItemClickListener(BasketItemClickListener listener) {
        basketAdapter.clickListener = listener;
        itemClickListener = listener;
    }

    // Returns the basket items with the most recently added first
    public List<BasicBasketSalePageList> getBasketItemList() {
        // Rebuilt from the cache's JSON on every call, so the returned list and its items are new
        // objects, and edits to them do not reach basketCache. A null parse result gives an empty
        // list.
        BasicBasketItem basketItem =
                ApiUrls.gson.fromJson(basketCache.getBasketJson(),
                                      BasicBasketItem.class);
        List<BasicBasketSalePageList> basketItemList = new ArrayList<>();
        if (basketItem != null) {
            for (int i = 0; i < basketItem.getSalePageList()
                    .size(); i++) {
                // Inserting each item at index 0 reverses the stored order: stored [A, B, C] is
                // returned as [C, B, A].
                basketItemList.add(0, basketItem.getSalePageList()
                        .get(i));
            }
        }
        return basketItemList;
    }

    /**
     * Collects the sale page IDs in the basket. Entries for different SKUs of one page collapse to
     * a single ID, and a null parse result gives an empty set.
     */
    public Set<Long> getBasketMap() {
        BasicBasketItem basketItem =
                ApiUrls.gson.fromJson(basketCache.getBasketJson(),
                                      BasicBasketItem.class);
        Set<Long> itemSet = new HashSet<>();
        if (basketItem != null) {
            for (int i = 0; i < basketItem.getSalePageList()
                    .size(); i++) {
                itemSet.add(basketItem.getSalePageList()
                                    .get(i).getSalePageId());
            }
        }
        return itemSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the three panel animations, then clears every subscription held in
        // presenter.disposables, including the cart-add one started by the checkout button.
        itemLayout.animate().cancel();
        switchLayout.animate().cancel();
        switchButton.animate().cancel();
        
        presenter.disposables.compositeDisposable.clear();
    }

    /**
     * Implemented by the host. It receives progress on and off around the cart add, one
     * onBasketItemUpdated per sent sale page, server errors from the calculation, and named
     * tracking events from the toggles and the checkout button.
     */
    public interface BasketItemClickListener {
        void onShowProgress();
        void onHideProgress();
        void onBasketItemUpdated(long salePageId);
        void onItemRemoved(long salePageId,
                           long skuId,
                           int position);
        void onError(String message);
        void onTrackEvent(String eventName);
    }
}
