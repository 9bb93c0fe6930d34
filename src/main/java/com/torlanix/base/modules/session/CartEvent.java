package com.torlanix.base.modules.session;

import com.torlanix.base.modulecontract.shoppingcart.IShoppingCartSalePageWrapper;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.math.BigDecimal;
import java.util.List;

/**
 * A sale page row of the cart that the user acts on (quantity, removal, delivery period): what
 * the row shows and what a change of it sends to the server.
 */
public interface CartEvent extends CartItem, IShoppingCartSalePageWrapper {
    String getPicUrl();

    String getSkuPropertyDisplay();

    String getTitle();

    int getQty();

    void setQty(int qty);

    BigDecimal getTotalPayment();

    BigDecimal getTotalDiscount();

    int getQtyLimit();

    int getSalePageId();

    int getShopId();

    int getSaleProductSkuId();

    int getSalePageGroupSeq();

    boolean isExcludeECouponDiscount();

    boolean isExcludeECouponByPromotion();

    boolean appliesPromotion();

    List<SalePageGiftList> getSalePageGiftList();

    List<SalePagePromotionList> getPromotionList();

    boolean isCheckable();

    String getSalePageKindDef();

    String getCode();

    boolean isPurchaseExtra();

    boolean isApplicableSelectedECoupon();

    BigDecimal getPurchaseExtraAmountThreshold();

    boolean isHidden();

    List<DeliveryPeriodList> getDeliveryPeriodList();

    SelectedDeliveryPeriod getSelectedDeliveryPeriod();

    void setSelectedDeliveryPeriod(SelectedDeliveryPeriod selectedDeliveryPeriod);

    String getSaleProductShippingTypeDef();

    boolean isAppOnlyPromotion();

    int getPosition();

    boolean isPromotionMutuallyExclusive();

    boolean isVirtualProduct();

    boolean isPointsPayPair();

    int getPointsPairs();

    BigDecimal getPairsPrice();

    int getPointsPayId();

    boolean isEnableBookingPickupDate();

    /** The item's unit price. */
    BigDecimal getOriginalPrice();

    /** Whether the item offers delivery periods to choose from. */
    boolean hasDeliveryPeriod();

    boolean isSpecialOffer();

    boolean isSpecialPrice();

    /** The order amount that the coupon the item is excluded from asks for; 0 when none. */
    double getEcouponThreshold();
}
