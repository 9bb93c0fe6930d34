/*
 * Renders one shopping-cart line item: it inflates a fixed layout once, then on each bind fills it
 * from a CartEvent and an integer event type. The event type chooses an image mask or tag label,
 * price or points display, quantity-button colours and hint texts; the CartEvent's flags add tags,
 * coupon-exclusion text, gifts, promotions and a delivery-period dropdown for regular orders. Taps
 * on the row, cancel, increase and reduce buttons call the listener stored by the most recent
 * bind. Views a branch does not touch keep whatever an earlier bind set, because the same inflated
 * views are reused.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.R;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.AppInitializer;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.base.modules.session.CartEvent;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.price.PointPriceFormatter;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SaleProductShippingTypeDef;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;
import com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod.DeliveryPeriodContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod.DeliveryPeriodDropdown;
import com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod.DeliveryPeriodPresenterImpl;
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnMappingSalePageWrapper;
import com.torlanix.module.shoppingcart.ui.view.MaskImageViewV2;
import com.torlanix.module.shoppingcart.ui.view.ShoppingCartActivitiesView;
import com.torlanix.module.shoppingcart.ui.view.ShoppingCartSalePageGiftViewV2;
import com.torlanix.product.firstscreen.ui.ProductTagView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom RelativeLayout that is a single cart row; initViews must run in construction before bind
 * is called.
 */
public class SalePageItemView extends RelativeLayout {

    /**
     * Every constructor ends in initViews, so all view fields are looked up before the first bind;
     * inflating from XML goes through the two-argument form.
     */
    public SalePageItemView(Context context) {
        super(context);
        initViews();
    }

    public SalePageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SalePageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, which the annotation
     * tells lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SalePageItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflated once and never replaced; bind detaches it and adds it back as this view's only
     * child each time.
     */
    private View contentView;
    private MaskImageViewV2 itemPic;
    private TextView titleText;
    private ImageButton cancelButton;
    private TextView skuLevel1Text;
    private TextView soldOutHint;
    private ImageButton reduceButton;
    private TextView qtyText;
    private ImageButton increaseButton;
    private TextView paymentText;
    private TextView discountText;
    private ShoppingCartActivitiesView activitiesView;
    private ShoppingCartSalePageGiftViewV2 giftView;
    /**
     * Root of the inflated layout; tapping anywhere on the row outside its own clickable children
     * reports onEventUpdated.
     */
    private RelativeLayout rootLayout;
    private TextView excludeEcoupon;
    private TextView excludeEcouponIcon;
    private ProductTagView productTagView;
    /**
     * Holds the delivery-period dropdown shown only for regular-order items; its whole subtree is
     * enabled or disabled together.
     */
    private View regularPurchaseLayout;
    /**
     * Shown for event types 17 and 25 with their threshold or points wording; bind never hides it
     * again.
     */
    private LinearLayout unPurchaseExtraLayout;
    private TextView unPurchaseExtraThresholdText;
    private TextView paymentDiscountHint;

    /**
     * Looks up every child by id in the freshly inflated layout; the casts assume the layout's
     * element types match these fields.
     */
    private void initViews() {
        // Inflating with a null root means layout params declared on the layout's root element are
        // ignored, and addView later uses default params.
        contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.shoppingcart_saleitem_view_layout, null);
        itemPic = (MaskImageViewV2) contentView.findViewById(R.id.item_pic);
        titleText = (TextView) contentView.findViewById(R.id.item_title);
        cancelButton = (ImageButton) contentView.findViewById(R.id.item_cancel_btn);
        skuLevel1Text = (TextView) contentView.findViewById(R.id.item_sku_level1);
        soldOutHint = (TextView) contentView.findViewById(R.id.item_sold_out_hint);
        reduceButton = (ImageButton) contentView.findViewById(R.id.btn_sku_reduce);
        qtyText = (TextView) contentView.findViewById(R.id.item_qty_number);
        increaseButton = (ImageButton) contentView.findViewById(R.id.btn_sku_increase);
        paymentText = (TextView) contentView.findViewById(R.id.item_payment);
        discountText = (TextView) contentView.findViewById(R.id.item_discount);
        paymentDiscountHint = (TextView) contentView.findViewById(R.id.item_payment_discount_hint);
        regularPurchaseLayout = contentView.findViewById(R.id.shoppingcart_regular_purchase_layout);
        activitiesView = (ShoppingCartActivitiesView) contentView
                .findViewById(R.id.item_activity_view);
        excludeEcoupon = (TextView) contentView.findViewById(R.id.exclude_ecoupon);
        excludeEcouponIcon = (TextView) contentView.findViewById(R.id.exclude_ecoupon_icon);
        giftView = (ShoppingCartSalePageGiftViewV2) contentView.findViewById(R.id.item_gift_view);
        rootLayout = (RelativeLayout) contentView.findViewById(R.id.root_layout);
        productTagView = (ProductTagView) contentView.findViewById(R.id.item_product_tag_view);
        unPurchaseExtraLayout = (LinearLayout)
                contentView.findViewById(R.id.item_un_purchase_extra_layout);
        unPurchaseExtraThresholdText = (TextView)
                contentView.findViewById(R.id.un_purchase_extra_threshold_text);
    }

    /**
     * Fills the row for one cart event: first the image overlay by event type, then discount text,
     * then type-specific price, quantity and hint views, then optional sections, then click
     * handlers. Event types not listed in a switch leave the affected views as they were.
     */
    @SuppressLint("StringFormatInvalid")
    @SuppressWarnings("deprecation")
    public final void bind(final CartEvent cartEvent, CheckSalePageAdapter2.SalePageListener listener, int eventType) {

        // Detaches contentView so it can be added back at the end of bind without a
        // duplicate-parent error.
        this.removeAllViews();

        // All click handlers read this field when clicked, so they use the listener from the
        // latest bind, not the one current when they were made.
        this.listener = listener;

        // Clears the mask view's children; the image container is re-added after the overlay is
        // chosen.
        itemPic.removeAllViews();
        ImageLoader.with(itemPic.imageContainer.getContext()).displayImage("https:" + cartEvent.getPicUrl(), itemPic.imageView);
        // picture mask or tag label for the event type
        switch (eventType) {
            // Orderable items hide both mask and tag so no overlay from an earlier bind remains.
            case 3:
                itemPic.maskLayout.setVisibility(GONE);
                itemPic.tagLayout.setVisibility(GONE);
                break;
            // Sold out covers the image with the sold-out mask text; the tag layout is left as it
            // was.
            case 4:
                itemPic.maskLayout.setVisibility(VISIBLE);
                itemPic.maskText.setText(itemPic.imageContainer.getContext()
                        .getString(R.string.shoppingcart_salepage_soldout));
                break;
            // Types 5 and 6 share the tag layout and differ only in its text: pre-order for 5,
            // custom-made for 6.
            case 5:
            case 6:
                itemPic.maskLayout.setVisibility(GONE);
                itemPic.tagLayout.setVisibility(VISIBLE);
                if (eventType == 5) {
                    itemPic.tagText.setText(itemPic.imageContainer.getContext()
                            .getString(R.string.shoppingcart_salepage_pre_order));
                } else {
                    itemPic.tagText.setText(itemPic.imageContainer.getContext()
                            .getString(R.string.shoppingcart_salepage_custom_made));
                }
                break;
            case 7:
                itemPic.maskLayout.setVisibility(VISIBLE);
                itemPic.maskText.setText(itemPic.imageContainer.getContext()
                        .getString(R.string.shoppingcart_unmappint_next_checkout));
                break;
            case 17:
                itemPic.maskLayout.setVisibility(VISIBLE);
                itemPic.maskText.setText(itemPic.imageContainer.getContext()
                        .getString(R.string.shoppingcart_unpurchase_extra_mask_text));
                break;
            case 20:
                itemPic.maskLayout.setVisibility(GONE);
                itemPic.tagLayout.setVisibility(VISIBLE);
                itemPic.tagText.setText(itemPic.imageContainer.getContext()
                        .getString(R.string.shoppingcart_salepage_regular_order));
                break;
            case 22:
                itemPic.maskLayout.setVisibility(GONE);
                itemPic.tagLayout.setVisibility(VISIBLE);
                itemPic.tagText.setText(R.string.shoppingcart_salepage_partial_pickup);
                break;
            case 25:
                itemPic.maskLayout.setVisibility(VISIBLE);
                itemPic.maskText.setText(itemPic.imageContainer.getContext()
                        .getString(R.string.checkout_mask_points_is_insufficient));
                break;
            default:
                break;
        }
        // Puts the image container back as the mask view's child now that its overlay is set.
        itemPic.addView(itemPic.imageContainer);

        titleText.setText(cartEvent.getTitle());
        skuLevel1Text.setText(cartEvent.getSkuPropertyDisplay());

        // Both discount branches show the saved amount as a positive value with a currency symbol;
        // they differ only in the hint, which is hidden for points-plus-price items. For example a
        // total discount of -50 is shown as a saving of 50.
        if (hasDiscount(cartEvent) && cartEvent.isPointsPayPair()) {
            discountText.setVisibility(VISIBLE);
            paymentDiscountHint.setVisibility(GONE);
            PriceFormatter discountFormatter = PriceFormatHelper.getInstance().createFormatter(
                    cartEvent.getTotalDiscount()).asPositive();
            discountFormatter.showSymbol = true;
            discountText.setText(contentView.getContext().getString(
                    R.string.shoppingcart_item_save_discount,
                    discountFormatter.toString()
            ));
        } else if (hasDiscount(cartEvent)) {
            discountText.setVisibility(VISIBLE);
            paymentDiscountHint.setVisibility(VISIBLE);
            PriceFormatter discountFormatter = PriceFormatHelper.getInstance().createFormatter(
                    cartEvent.getTotalDiscount()).asPositive();
            discountFormatter.showSymbol = true;
            discountText.setText(contentView.getContext().getString(
                    R.string.shoppingcart_item_save_discount,
                    discountFormatter.toString()
            ));
        } else {
            // With no discount, both the saved amount and the hint are hidden.
            discountText.setVisibility(GONE);
            paymentDiscountHint.setVisibility(GONE);
        }
        switch (eventType) {
            // Types 5, 6, 20, 22 and 3 fall through to one orderable branch with live quantity
            // buttons.
            case 5:
            case 6:
                //  納入可下單加入
            case 20:
            case 22:
            case 3:
                // 可下單
                skuLevel1Text.setVisibility(VISIBLE);
                // The CMS money colour is used with regular red passed to the helper.
                paymentText.setTextColor(CmsColorHelper.getInstance().getMoneyColor(getContext().getResources().getColor(R.color.cms_color_regularRed)));
                paymentText.setVisibility(VISIBLE);
                soldOutHint.setVisibility(INVISIBLE);
                // Points-plus-price items show points with price, others show the original price
                // with symbol.
                if (cartEvent.isPointsPayPair()) {
                    paymentText.setText(formatPoints(cartEvent.getPointsPairs(), cartEvent.getPairsPrice()));
                } else {
                    PriceFormatter priceFormatter = PriceFormatHelper.getInstance().createFormatter(cartEvent.getOriginalPrice());
                    priceFormatter.showSymbol = true;
                    paymentText.setText(priceFormatter.toString());
                }
                qtyText.setText(String.valueOf(cartEvent.getQty()));
                // Orderable items are the only branch that also reveals the coupon-exclusion text
                // when it applies.
                updateExcludeEcoupon(cartEvent);
                // The increase button is greyed only when quantity equals the limit exactly, for
                // example qty 5 with limit 5.
                if (cartEvent.getQty() == cartEvent.getQtyLimit()) {
                    DrawableUtils.applyColors(increaseButton, getShoppingCartQtyBtnDisableColor(), getShoppingCartQtyBtnDisableColor());
                } else {
                    DrawableUtils.applyColors(increaseButton, getShoppingCartQtyBtnEnableColor(), getShoppingCartQtyBtnEnableColor());
                }
                // The reduce button looks enabled only above quantity 1; at qty 1 it is grey but
                // its click listener is still bound below.
                if (cartEvent.getQty() > 1) {
                    DrawableUtils.applyColors(reduceButton, getShoppingCartQtyBtnEnableColor(), getShoppingCartQtyBtnEnableColor());
                } else {
                    DrawableUtils.applyColors(reduceButton, getShoppingCartQtyBtnDisableColor(), getShoppingCartQtyBtnDisableColor());
                }
                // Increase reports onEventSelected for this event; the colours above do not stop
                // the click.
                increaseButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SalePageItemView.this.listener.onEventSelected(cartEvent);
                    }
                });

                // Reduce reports onEventRemoved for this event.
                bindReduceButton(cartEvent);
                updateProductTags(cartEvent);
                break;
            // Insufficient points greys the payment text and shows the points-insufficient message
            // in the extra layout.
            case 25:
                // not enough points
                paymentText.setTextColor(getContext().getResources().getColor(R.color.cms_color_black_40));
                paymentText.setVisibility(VISIBLE);
                // Only points-plus-price items get new payment text here; otherwise the text from
                // an earlier bind stays.
                if (cartEvent.isPointsPayPair()) {
                    paymentText.setText(formatPoints(cartEvent.getPointsPairs(), cartEvent.getPairsPrice()));
                }
                skuLevel1Text.setVisibility(VISIBLE);
                excludeEcoupon.setVisibility(GONE);
                excludeEcouponIcon.setVisibility(GONE);
                soldOutHint.setVisibility(INVISIBLE);
                qtyText.setText(String.valueOf(cartEvent.getQty()));
                bindReduceButton(cartEvent);
                // This is the only branch that calls setEnabled on the increase button; later
                // binds do not re-enable it.
                increaseButton.setEnabled(false);
                DrawableUtils.applyColors(increaseButton, getShoppingCartQtyBtnDisableColor(), getShoppingCartQtyBtnDisableColor());
                if (cartEvent.getQty() > 1) {
                    reduceButton.setEnabled(true);
                    DrawableUtils.applyColors(reduceButton, getShoppingCartQtyBtnEnableColor(), getShoppingCartQtyBtnEnableColor());
                } else {
                    reduceButton.setEnabled(true);
                    DrawableUtils.applyColors(reduceButton, getShoppingCartQtyBtnDisableColor(), getShoppingCartQtyBtnDisableColor());
                }
                updateProductTags(cartEvent);
                unPurchaseExtraLayout.setVisibility(VISIBLE);
                String pointsInsufficientText = contentView.getContext().getResources().getString(
                        R.string.checkout_points_insufficient_wording);
                unPurchaseExtraThresholdText.setText(pointsInsufficientText);
                break;
            case 7:
            case 4:
                // unmapped shipping type or sold out
                if (eventType == 4) {
                    // Both sold-out and unmapped rows recolour the title the same way; only the
                    // quantity and hint text differ.
                    DrawableUtils.applyColor(titleText,
                            getContext().getResources().getColor(R.color.shoppingcart_sold_out_salepage_title));
                    // A sold-out row shows the fixed sold-out quantity string instead of the
                    // event's quantity.
                    qtyText.setText(contentView.getContext().getString(R.string.shoppingcart_sold_out_qty_number));
                    soldOutHint.setText(contentView.getContext().getString(R.string.shoppingcart_soldout_salepage_hint));
                } else {
                    DrawableUtils.applyColor(titleText,
                            getContext().getResources().getColor(R.color.shoppingcart_sold_out_salepage_title));
                    qtyText.setText(String.valueOf(cartEvent.getQty()));
                    // Event type 7 requires the cart event to be an UnMappingSalePageWrapper; any
                    // other CartEvent throws ClassCastException here.
                    UnMappingSalePageWrapper unmappedEvent = (UnMappingSalePageWrapper) cartEvent;
                    // An empty name shows the generic unmapped-shipping text; any other value,
                    // including null, is formatted into the unmapped hint.
                    if ("".equals(unmappedEvent.getName())) {
                        soldOutHint.setText(R.string.un_mapping_shipping_type);
                    } else {
                        soldOutHint.setText(String.format(contentView.getContext().getString(R.string.shoppingcart_unmapping_salepage_hint), unmappedEvent.getName()));
                    }
                }

                // The SKU line is made invisible, not gone, so the row keeps its layout space
                // while the hint is shown.
                skuLevel1Text.setVisibility(INVISIBLE);
                soldOutHint.setVisibility(VISIBLE);
                updateProductTags(cartEvent);
                // Only recolours both buttons; listeners set by an earlier bind remain attached.
                disableQtyButtons();
                updateExcludeEcoupon(cartEvent);
                break;
            case 17:
                // purchase-extra threshold not reached
                skuLevel1Text.setVisibility(VISIBLE);
                // Purchase-extra rows hide coupon-exclusion text and show the spend threshold
                // needed to unlock the item.
                excludeEcoupon.setVisibility(GONE);
                excludeEcouponIcon.setVisibility(GONE);
                soldOutHint.setVisibility(INVISIBLE);
                qtyText.setText(String.valueOf(cartEvent.getQty()));
                disableQtyButtons();
                updateProductTags(cartEvent);
                unPurchaseExtraLayout.setVisibility(VISIBLE);
                String message = contentView.getContext().getResources().getString(
                        R.string.shoppingcart_salepage_item_un_purchase_extra_text);
                // The threshold is formatted with a symbol and substituted into the message's
                // format argument.
                PriceFormatter extraFormatter = PriceFormatHelper.getInstance().createFormatter(cartEvent.getPurchaseExtraAmountThreshold());
                extraFormatter.showSymbol = true;
                message = String.format(message, extraFormatter.toString());
                unPurchaseExtraThresholdText.setText(message);
                break;
        }

        // Regular orders are detected by comparing the enum constant's name with the event's
        // shipping-type string, so letter case must match.
        if (SaleProductShippingTypeDef.RegularOrder.name().equals(cartEvent.getSaleProductShippingTypeDef())) {
            regularPurchaseLayout.setVisibility(VISIBLE);
            if (cartEvent.hasDeliveryPeriod()) {
                // With delivery periods the dropdown subtree is enabled; without them it stays
                // visible but disabled.
                setViewTreeEnabled(regularPurchaseLayout, true);
                // A new presenter is built on every bind from app settings and this event; its
                // state supplies the period list and current selection.
                DeliveryPeriodPresenterImpl presenter = new DeliveryPeriodPresenterImpl(AppInitializer.getAppSettings(), cartEvent, new DeliveryPeriodContract.DeliveryPeriodSelectListener() {
                    @Override
                    public final void onPeriodPicked(DeliveryPeriodList periodList) {

                    }
                });
                // The dropdown is bound to the regular-purchase layout and attached to the
                // presenter before it is filled.
                presenter.view = new DeliveryPeriodDropdown(presenter, regularPurchaseLayout);
                presenter.view.setPeriodList(presenter.state.getDeliveryPeriodList());
                // The selected period is resolved against the list from the presenter state before
                // being shown.
                presenter.view.setSelectedPeriod(DeliveryPeriodPresenterImpl.findSelectedPeriod(
                        presenter.state.getDeliveryPeriodList(),
                        presenter.state.getSelectedDeliveryPeriod()
                ));
            } else {
                setViewTreeEnabled(regularPurchaseLayout, false);
            }
        } else {
            regularPurchaseLayout.setVisibility(GONE);
        }

        // The gift section shows only for a non-null, non-empty gift list.
        if (cartEvent.getSalePageGiftList() != null && cartEvent.getSalePageGiftList().size() > 0) {
            giftView.setVisibility(VISIBLE);
            giftView.setupGiftView(cartEvent.getSalePageGiftList());
        } else {
            giftView.setVisibility(GONE);
        }

        // Promotions are passed with the row's listener and whether the event applies a promotion.
        if (cartEvent.getPromotionList() != null && cartEvent.getPromotionList().size() > 0) {
            activitiesView.setVisibility(VISIBLE);
            activitiesView.setupActivities(cartEvent.appliesPromotion(), cartEvent.getPromotionList(), this.listener);
        } else {
            activitiesView.setVisibility(GONE);
        }

        // The cancel button reports onEventAdded for this event.
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SalePageItemView.this.listener.onEventAdded(cartEvent);
            }
        });
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                SalePageItemView.this.listener.onEventUpdated(cartEvent);
            }
        });

        // Re-adds the filled layout as the only child, completing the bind.
        this.addView(contentView);
    }

    /**
     * Package-private and set by bind; null until the first bind, so clicks before that would
     * fail.
     */
    CheckSalePageAdapter2.SalePageListener listener;

    /**
     * Recurses depth-first, setting every descendant before the view itself, so a disabled layout
     * cannot keep an enabled child.
     */
    private void setViewTreeEnabled(View view, boolean enabled) {

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewTreeEnabled(group.getChildAt(i), enabled);
            }
        }

        view.setEnabled(enabled);
    }

    /**
     * Sets the disabled colour on both quantity buttons without changing their enabled state.
     */
    private void disableQtyButtons() {
        DrawableUtils.applyColors(reduceButton, getShoppingCartQtyBtnDisableColor(), getShoppingCartQtyBtnDisableColor());
        DrawableUtils.applyColors(increaseButton, getShoppingCartQtyBtnDisableColor(), getShoppingCartQtyBtnDisableColor());
    }

    /**
     * Starts with both exclusion views visible and hides them unless a case below sets text.
     * Excluded and purchase-extra, special offer or special price uses the plain text; excluded
     * with threshold 100 and the selected coupon not applicable uses the selected-coupon text;
     * excluded with threshold 0 hides both.
     */
    private void updateExcludeEcoupon(CartEvent cartEvent) {
        excludeEcoupon.setVisibility(VISIBLE);
        excludeEcouponIcon.setVisibility(VISIBLE);
        if (cartEvent.isExcludeECouponDiscount()) {
            if (cartEvent.isPurchaseExtra() || cartEvent.isSpecialOffer() || cartEvent.isSpecialPrice()) {
                excludeEcoupon.setText(getResources().getString(
                        R.string.product_plus_exclude_ecoupon_discount));
            } else {
                if (cartEvent.getEcouponThreshold() > 0 && !cartEvent.isApplicableSelectedECoupon()) {
                    excludeEcoupon.setText(getResources().getString(
                            R.string.product_plus_exclude_ecoupon_discount_selected));
                } else {
                    excludeEcoupon.setVisibility(GONE);
                    excludeEcouponIcon.setVisibility(GONE);
                }
            }

        } else {
            excludeEcoupon.setVisibility(GONE);
            excludeEcouponIcon.setVisibility(GONE);
        }
    }

    /**
     * Collects tag labels in a fixed order: points pay, app-only, exclusive, purchase extra,
     * booking pickup date. For example a points-pay purchase-extra item gets two tags in that
     * order.
     */
    private void updateProductTags(CartEvent cartEvent) {
        final List<String> tags = new ArrayList<>();

        if (cartEvent.isPointsPayPair()) {
            tags.add(contentView.getContext().getString(R.string.product_tags_points_pay));
        }

        if (cartEvent.isAppOnlyPromotion()) {
            tags.add(contentView.getContext().getString(R.string.product_tags_app_only_promotion));
        }

        if (cartEvent.isPromotionMutuallyExclusive()) {
            tags.add(contentView.getContext().getString(R.string.product_tag_exclusives));
        }

        if (cartEvent.isPurchaseExtra()) {
            tags.add(contentView.getContext().getString(R.string.product_tag_purchase_extra));
        }

        if (cartEvent.isEnableBookingPickupDate()) {
            tags.add(contentView.getContext().getString(R.string.product_tag_can_book_pickup_date));
        }

        // With no tags the view is hidden and setTags is skipped, so its old tags remain but are
        // not shown.
        if (tags.isEmpty()) {
            productTagView.setVisibility(GONE);
            return;
        }

        productTagView.setTags(tags);
        productTagView.setVisibility(VISIBLE);
    }

    /**
     * compareTo ignores scale, so 0.00 counts as no discount, where equals would not; a null total
     * discount throws.
     */
    private static boolean hasDiscount(CartEvent cartEvent) {
        return cartEvent.getTotalDiscount().compareTo(BigDecimal.ZERO) != 0;
    }

    /**
     * Installed only by the orderable and insufficient-points branches; other types keep any
     * listener from an earlier bind.
     */
    private void bindReduceButton(final CartEvent cartEvent) {
        reduceButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SalePageItemView.this.listener.onEventRemoved(cartEvent);
            }
        });
    }

    /**
     * Colours come from the application's resources rather than this view's context.
     */
    private int getShoppingCartQtyBtnEnableColor() {
        return AppInitializer.application.getResources().getColor(R.color.shoppingcart_qty_btn_enable);
    }

    private int getShoppingCartQtyBtnDisableColor() {
        return AppInitializer.application.getResources().getColor(R.color.shoppingcart_qty_btn_disable);
    }

    /**
     * Joins points, the localized points word and the price through the shared points formatter.
     */
    private String formatPoints(int points, BigDecimal price) {
        return PointPriceFormatter.formatPointsWithPrice(
                points,
                getContext().getString(R.string.points),
                price
        );
    }
}
