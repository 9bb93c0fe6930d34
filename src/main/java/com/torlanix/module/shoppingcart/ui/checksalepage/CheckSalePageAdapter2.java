/*
 * Feeds cart items to a RecyclerView: each CartItem reports an integer view type,
 * onCreateViewHolder maps that type to a layout and holder class, and onBindViewHolder hands the
 * item at a position to its holder's bind. One SalePageListener is shared, handed to most holders
 * when they are created and read by ItemSwipeCallback to report swipes. Two view types build their
 * view from an injected buy-extra presenter instead of inflating a layout, and store that new view
 * back on the presenter. Because holders copy the listener at construction, setListener has to run
 * before holders are created for them to see it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.modules.session.CartEvent;
import com.torlanix.base.modules.session.CartItem;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter2;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraView;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraView2;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.ConfigViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.CheckSalePageItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.EcouponViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.EmptyViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.FreezerViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.GiftCouponChooserViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.LoyaltyPointViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PlaceholderViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PlainViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionMatchViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionNonMatchViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.RefrigeratorViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageGiftCouponItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageItemSimpleViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePagePointsIsInsufficientItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.ShippingInfoViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.ShippingTypeSalePageViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SummaryViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.UnMappingSalePageGiftCouponItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides getViewType and getItems from CheckSalePageAdapter and creates the holder for every
 * view type itself.
 */
public final class CheckSalePageAdapter2 extends CheckSalePageAdapter {
    /**
     * Starts as an empty list so getItems does not return null before setItems runs; setItems
     * replaces it wholesale.
     */
    private List<CartItem> items = new ArrayList<>();
    /**
     * Package-private so ItemSwipeCallback can reach it; null until setListener is called.
     */
    SalePageListener listener;
    private FragmentActivity activity;
    /**
     * Presenter behind view type 15; onCreateViewHolder writes a freshly built BuyExtraView into
     * it each time that type is created.
     */
    private final BuyExtraPresenter buyExtraComponent;
    /**
     * Presenter behind view type 16, which receives a fresh BuyExtraView2 the same way.
     */
    private final BuyExtraPresenter2 buyExtraPresenter;

    public CheckSalePageAdapter2(FragmentActivity activity, BuyExtraPresenter buyExtraComponent, BuyExtraPresenter2 buyExtraPresenter) {
        this.activity = activity;
        this.buyExtraComponent = buyExtraComponent;
        this.buyExtraPresenter = buyExtraPresenter;
    }

    /**
     * Keeps the caller's list object rather than a copy, so caller and adapter share it; no change
     * notification is sent here.
     */
    public final void setItems(ArrayList<CartItem> items) {
        this.items = items;
    }

    @Override
    protected final int getViewType(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list; the value
        // picks the case in onCreateViewHolder, e.g. an item reporting 4 gets a
        // SalePageItemViewHolder.
        return items.get(position).getViewType();
    }

    @Override
    protected final List<CartItem> getItems() {
        return this.items;
    }

    /**
     * Holders capture the listener when constructed, so holders created before this call keep the
     * earlier value, which may be null.
     */
    public final void setListener(SalePageListener listener) {
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A type with no matching case falls to default and yields a hidden placeholder rather
        // than failing.
        switch (viewType) {
            case 10: {
                // Inflating with a null root drops the layout_ attributes of the layout's root
                // view; the cases that pass parent, false keep them.
                View view = inflater.inflate(R.layout.shoppingcart_promotion_layout_title, null);
                return new PromotionMatchViewHolder(view);
            }
            case 11: {
                View view = inflater.inflate(R.layout.shoppingcart_promotion_layout_title, null);
                return new PromotionNonMatchViewHolder(view);
            }
            // These three view types share one promotion layout and one holder class.
            case 12:
            case 14:
            case 21: {
                View view = inflater.inflate(R.layout.shoppingcart_promotion, parent, false);
                return new PromotionViewHolder(view, listener);
            }
            case 15: {
                // Each creation for this type replaces the presenter's view, so afterwards the
                // presenter's field points at the newest BuyExtraView, which is linked back to the
                // presenter.
                BuyExtraPresenter component = this.buyExtraComponent;
                component.buyExtraView = new BuyExtraView(component.activity);
                component.buyExtraView.setBuyExtraComponent(component);
                // Data is shown at once only when it exists and sale pages have loaded; otherwise
                // the view is returned without it.
                if (component.hasBuyExtraData() && component.isSalePagesLoaded()) {
                    component.buyExtraView.showBuyExtra(component.buyExtraData);
                }
                return new PlainViewHolder(component.buyExtraView);
            }
            case 1: {
                View view = inflater.inflate(R.layout.shoppingcart_temperature_layout, null);
                return new RefrigeratorViewHolder(view);
            }
            case 2: {
                View view = inflater.inflate(R.layout.shoppingcart_temperature_layout, null);
                return new FreezerViewHolder(view);
            }
            case 13: {
                View view = inflater.inflate(R.layout.check_salepage_summary, null);
                return new SummaryViewHolder(view);
            }
            case 3: {
                View view = inflater.inflate(R.layout.shoppingcart_salepage_view, null);
                return new ShippingTypeSalePageViewHolder(view, listener);
            }
            case 4: {
                View view = inflater.inflate(R.layout.shoppingcart_salepage_view, null);
                return new SalePageItemViewHolder(view, listener);
            }
            case 7: {
                View view = inflater.inflate(R.layout.shoppingcart_salepage_view, null);
                return new SalePageItemSimpleViewHolder(view, listener);
            }
            case 8: {
                View view = inflater.inflate(R.layout.salepage_shipping_hint, null);
                return new ShippingInfoViewHolder(view, listener);
            }
            case 16: {
                // Same pattern as type 15, but gated on isAvailable plus hasBuyExtraData, and the
                // stored difference is passed along with the data.
                BuyExtraPresenter2 presenter = this.buyExtraPresenter;
                presenter.view = new BuyExtraView2(presenter.activity);
                presenter.view.setBuyExtraComponent(presenter);
                if (presenter.isAvailable() && presenter.hasBuyExtraData()) {
                    presenter.view.showBuyExtra(presenter.buyExtraData, presenter.difference);
                }
                final BuyExtraView2 view2 = presenter.view;
                return new PlaceholderViewHolder(view2);
            }
            case 9: {
                View view = inflater.inflate(R.layout.shoppingcart_ecoupon, parent, false);
                return new EcouponViewHolder(view, listener);
            }
            case 17: {
                View view = inflater.inflate(R.layout.shoppingcart_salepage_view, parent, false);
                return new CheckSalePageItemViewHolder(view, listener);
            }
            case 18:
                return new ConfigViewHolder(
                        inflater.inflate(R.layout.shoppingcart_oversea, parent, false)
                );
            case 19:
                return new LoyaltyPointViewHolder(
                        inflater.inflate(R.layout.shoppingcart_loyalty_point_viewholder, parent, false)
                );
            case 23: {
                final View inflate = inflater.inflate(R.layout.shoppingcart_salepage_giftcouponitem_layout, null);
                return new SalePageGiftCouponItemViewHolder(inflate, this.listener);
            }
            case 24: {
                final View inflate = inflater.inflate(R.layout.shoppingcart_gift_coupon_chooser_entrance, parent, false);
                return new GiftCouponChooserViewHolder(inflate, this.listener);
            }
            case 25: {
                final View inflate = inflater.inflate(R.layout.shoppingcart_salepage_view, parent, false);
                return new SalePagePointsIsInsufficientItemViewHolder(inflate, this.listener);
            }
            case 26: {
                final View inflate = inflater.inflate(R.layout.shoppingcart_salepage_giftcouponitem_layout, null);
                return new UnMappingSalePageGiftCouponItemViewHolder(inflate, this.listener);
            }
            default: {
                // Built with the activity context and set to GONE, so the row takes no space in
                // the list.
                View view = new View(activity);
                view.setVisibility(View.GONE);
                return new EmptyViewHolder(view);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartItem item = items.get(position);
        // Every holder returned by onCreateViewHolder must extend
        // CheckSalePageAdapter.ItemViewHolder; any other holder would throw ClassCastException
        // here.
        ItemViewHolder itemHolder = ((CheckSalePageAdapter.ItemViewHolder) holder);
        itemHolder.bind(item);
    }

    /**
     * Same bounds rule as getViewType: an out-of-range position throws.
     */
    public final CartItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Callbacks shared by the holders and ItemSwipeCallback; onItemSwiped is the one
     * ItemSwipeCallback.onSwiped calls.
     */
    public interface SalePageListener {

        void onSalePageRemoved(final SalePageList salePageList);

        void onItemSwiped(RecyclerView.ViewHolder holder);

        void onSalePageSelected(SalePageList salePageList);

        void onRefresh();

        void onClearAll();

        void onDataChanged();

        void onItemAction(int index, String title);

        /**
         * Like onItemAction, with an added points flag passed through.
         */
        void onItemActionConfirmed(int index, String title, boolean points);

        void onEventAdded(CartEvent event);

        void onEventUpdated(CartEvent event);

        void onEventRemoved(CartEvent event);

        void onEventSelected(CartEvent event);
    }
}
