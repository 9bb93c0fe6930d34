/*
 * Adapts one sale-page line from the cart response to the CartEvent interface used by the check
 * list. Most getters forward to the wrapped SalePageList. The exceptions are the fixed view type
 * 3, the shop id read from the app config, fixed answers for value, checkability, virtual product
 * and insufficient points, and the promotion flag, position and selected delivery period held
 * here. setQty writes through to the wrapped list, while setSelectedDeliveryPeriod only changes
 * this object.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.CartEvent;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.math.BigDecimal;
import java.util.List;

public final class SalePageCheckItem implements CartEvent {
    /**
     * Public and not final, so it can be read or swapped without the getters; every forwarding
     * getter sees whatever it holds at call time.
     */
    public SalePageList salePageList;
    private int viewType;
    private boolean appliesPromotion;
    /**
     * Starts as the constructor argument and is kept apart from the wrapped list's own delivery
     * period list.
     */
    private SelectedDeliveryPeriod selectedDeliveryPeriod;
    /**
     * The caller's position, returned unchanged by getPosition.
     */
    private int position;

    public SalePageCheckItem(SalePageList salePageList, int position, boolean appliesPromotion, SelectedDeliveryPeriod selectedDeliveryPeriod) {
        this.salePageList = salePageList;
        this.viewType = 3;
        this.appliesPromotion = appliesPromotion;
        this.selectedDeliveryPeriod = selectedDeliveryPeriod;
        this.position = position;
    }

    @Override
    public final String getPicUrl() {
        return this.salePageList.getPicUrl();
    }

    @Override
    public final String getSkuPropertyDisplay() {
        return this.salePageList.getSKUPropertyDisplay();
    }

    @Override
    public final String getTitle() {
        return this.salePageList.getTitle();
    }

    @Override
    public final int getValue() {
        // Always 0 here, while the header, text and spacer rows use getValue for a margin or
        // height.
        return 0;
    }

    @Override
    public final int getQty() {
        return this.salePageList.getQty();
    }

    @Override
    public final void setQty(int qty) {
        // Writes into the wrapped list, so later getQty calls, and any other holder of the same
        // SalePageList, see the new quantity.
        this.salePageList.setQty(qty);
    }

    @Override
    public final BigDecimal getTotalPayment() {
        return this.salePageList.getTotalPayment();
    }

    @Override
    public final BigDecimal getTotalDiscount() {
        return this.salePageList.getTotalDiscount();
    }

    @Override
    public final int getQtyLimit() {
        return this.salePageList.getQtyLimit();
    }

    @Override
    public final int getSalePageId() {
        return this.salePageList.getSalePageId();
    }

    @Override
    public final int getShopId() {
        // Read from the app-wide config rather than the sale-page data, so every item reports the
        // same shop.
        return AppConfig.INSTANCE.getShopId();
    }

    @Override
    public final int getSaleProductSkuId() {
        return this.salePageList.getSaleProductSKUId();
    }

    @Override
    public final int getSalePageGroupSeq() {
        return this.salePageList.getSalePageGroupSeq();
    }

    @Override
    public final boolean isExcludeECouponDiscount() {
        return this.salePageList.getIsExcludeECouponDiscount();
    }

    @Override
    public final boolean isExcludeECouponByPromotion() {
        return this.salePageList.isExcludeECouponByPromotion();
    }

    @Override
    public final boolean appliesPromotion() {
        // Fixed at construction; nothing in this class changes it.
        return this.appliesPromotion;
    }

    @Override
    public final List<SalePageGiftList> getSalePageGiftList() {
        return this.salePageList.getSalePageGiftList();
    }

    @Override
    public final List<SalePagePromotionList> getPromotionList() {
        return this.salePageList.getPromotionList();
    }

    @Override
    public final boolean isCheckable() {
        // Every sale-page row of this type is checkable.
        return true;
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }

    @Override
    public final String getSalePageKindDef() {
        return this.salePageList.getSalePageKindDef();
    }

    @Override
    public final String getCode() {
        return this.salePageList.getCode();
    }

    @Override
    public final boolean isPurchaseExtra() {
        return this.salePageList.getIsPurchaseExtra();
    }

    @Override
    public final boolean isSpecialOffer() {
        return this.salePageList.isSpecialOffer();
    }

    @Override
    public final boolean isSpecialPrice() {
        return this.salePageList.isSpecialPrice();
    }

    @Override
    public final double getEcouponThreshold() {
        return this.salePageList.getECouponThreshold();
    }

    @Override
    public final boolean isApplicableSelectedECoupon() {
        return this.salePageList.isApplicableSelectedECoupon();
    }

    @Override
    public final BigDecimal getPurchaseExtraAmountThreshold() {
        return this.salePageList.getPurchaseExtraAmountThreshold();
    }

    @Override
    public final boolean isHidden() {
        // Only the Hidden kind counts as hidden. Any other kind that SalePageKindDef.from returns
        // gives false.
        SalePageKindDef kind = SalePageKindDef.from(this.salePageList.getSalePageKindDef());


        switch (kind) {
            case Hidden:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final List<DeliveryPeriodList> getDeliveryPeriodList() {
        return this.salePageList.getDeliveryPeriodList();
    }

    @Override
    public final SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        // Returns the value held here, which setSelectedDeliveryPeriod may have changed since
        // construction.
        return this.selectedDeliveryPeriod;
    }

    @Override
    public final void setSelectedDeliveryPeriod(SelectedDeliveryPeriod selectedDeliveryPeriod) {
        this.selectedDeliveryPeriod = selectedDeliveryPeriod;
    }

    @Override
    public final String getSaleProductShippingTypeDef() {
        return this.salePageList.getSaleProductShippingTypeDef();
    }

    @Override
    public final boolean isAppOnlyPromotion() {
        // A null app-only flag in the response is treated as false.
        return this.salePageList.getAppOnlyPromotion() == null ? false : this.salePageList.getAppOnlyPromotion();
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    @Override
    public final boolean isPromotionMutuallyExclusive() {
        return this.salePageList.isPromotionMutuallyExclusive();
    }

    @Override
    public final boolean isVirtualProduct() {
        return false;
    }

    @Override
    public final boolean isPointsPayPair() {
        // This flag comes straight from the list and is not derived from whether a pair object
        // exists, which is why the pair getters below still check for null.
        return this.salePageList.isPointsPayPair();
    }

    @Override
    public final int getPointsPairs() {
        // Each points-pay getter falls back when there is no pair: 0 points here, a
        // BigDecimal.ZERO price and a 0 id.
        return this.salePageList.getPointsPayPair() != null ? this.salePageList.getPointsPayPair().getPairsPoints() : 0;
    }

    @Override
    public final BigDecimal getPairsPrice() {
        return this.salePageList.getPointsPayPair() != null ? this.salePageList.getPointsPayPair().getPairsPrice() : BigDecimal.ZERO;
    }

    @Override
    public final int getPointsPayId() {
        return this.salePageList.getPointsPayPair() != null ? this.salePageList.getPointsPayPair().getPointsPayId() : 0;
    }

    @Override
    public final boolean isEnableBookingPickupDate() {
        return this.salePageList.isEnableBookingPickupDate();
    }

    /**
     * Only the cart's insufficient-points list holds such items, and it has its own row.
     */
    @Override
    public final boolean isInsufficientPoints() {
        return false;
    }

    @Override
    public final long getSkuId() {
        // The same SKU id as getSaleProductSkuId, widened to long.
        return this.salePageList.getSaleProductSKUId();
    }

    @Override
    public final BigDecimal getOriginalPrice() {
        // The original price is the list's plain price field, as opposed to the total payment and
        // discount figures.
        return this.salePageList.getPrice();
    }

    @Override
    public final boolean hasDeliveryPeriod() {
        // True only when the list exists and has at least one entry; a null list and an empty list
        // both give false.
        return this.salePageList.getDeliveryPeriodList() != null && !this.salePageList.getDeliveryPeriodList().isEmpty();
    }
}
