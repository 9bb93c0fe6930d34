package com.torlanix.data.type;

/**
 * The screen a push or notification-centre message opens (NotifyMessage.TargetType). TargetType
 * lists the same targets, in the same order, under the push payload's lowercase codes.
 */
public enum NotifyType {
    SalePage,
    ShopHome,
    MallHome,
    ShopSalePageCategory,
    MallSalePageCategory,
    Custom,
    FullUrl,
    Search,
    ECoupon,
    ECouponList,
    MyECoupon,
    MyECouponStoreTab,
    MyECouponGiftTab,
    Coupon,
    CouponList,
    MyCouponList,
    Article,
    ArticleList,
    Video,
    VideoList,
    Album,
    AlbumList,
    Activity,
    Promotion,
    PromotionList,
    PromotionEngine,
    HotSaleDaily,
    HotSaleWeekly,
    LocationList,
    LocationRewardPoint,
    QuestionList,
    TradesOrder,
    TradesOrderList,
    TradesOrderDetail,
    TradesOrderDetailV2,
    Invoice,
    InvoiceV2,
    RegularOrder,
    LoyaltyPoint,
    MemberProfile,
    PartialPickupList,
    PartialPickupHistory,
    NotificationCenter,
    CmsCustomPage,
    CmsHiddenPage,
    LinePayConfirm,
    LinePayCancel,
    PXPayConfirm,
    PXPayCancel,
    JKOPay,
    ThirdPartyAuth;

    /** The type of the given name, in any letter case; null when none has it. */
    public static NotifyType from(String name) {
        for (NotifyType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
