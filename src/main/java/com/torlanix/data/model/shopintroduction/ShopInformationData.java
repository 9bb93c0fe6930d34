package com.torlanix.data.model.shopintroduction;

/**
 * The "Data" of the shop information call: the three tabs of the shop information screen.
 */
public class ShopInformationData {
    private ShopIntroduceData ShopIntroduceData;
    private ShopShoppingNoticeData ShopShoppingNoticeData;
    private ShopCustomerServiceData ShopCustomerServiceData;

    public ShopIntroduceData getShopIntroduceData() {
        return ShopIntroduceData;
    }

    public ShopShoppingNoticeData getShopShoppingNoticeData() {
        return ShopShoppingNoticeData;
    }

    public ShopCustomerServiceData getShopCustomerServiceData() {
        return ShopCustomerServiceData;
    }
}
