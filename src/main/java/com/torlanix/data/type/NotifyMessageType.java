package com.torlanix.data.type;

/**
 * The category of a notify-centre message (its Type, compared ignoring case): shop and
 * all-member announcements, order, coupon, invoice, service and point notices.
 */
public enum NotifyMessageType {
    AllAct,
    ShopAct,
    TradesOrderList,
    TradesOrderDetail,
    TradesOrderDetailV2,
    StoreCloseCancel,
    RegularOrder,
    PartialPickupList,
    PartialPickupHistory,
    Coupon,
    EcouponList,
    MyECoupon,
    ECoupon,
    Invoice,
    InvoiceV2,
    CustomerService,
    LocationRewardPoint,
    TraceListPriceReduction,
    LoyaltyPoint
}
