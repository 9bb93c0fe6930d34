package com.torlanix.base.constants.infomodule;

/**
 * What a home-layout item or info-module link points at; the server sends the names as they are
 * written here.
 */
public enum InfoModuleType {
    Activity,
    Album,
    Article,
    Coupon,
    Custom,
    ECoupon,
    ECouponList,
    HotSaleWeekly,
    LocationList,
    Promotion,
    PromotionEngine,
    PromotionList,
    SalePage,
    SalePageCategory,
    Search,
    Shop,
    ShopSalePageCategory,
    Video
}
