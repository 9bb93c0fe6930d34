/*
 * Holds the shop's two lists of display settings, one for shipping types and one for pay types.
 * Both are set only through the constructor and read back through their getters.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

/**
 * The shop's display settings (promotional tags) for its shipping types and pay types.
 */
public class ShopPayShippingData {
    private List<ShopShippingTypeDisplaySettingDetail> ShopShippingTypeDisplaySettingDetailList;
    private List<ShopPayTypeDisplaySettingDetail> ShopPayTypeDisplaySettingDetailList;

    /**
     * Stores the lists as given; a null argument leaves that getter returning null.
     */
    public ShopPayShippingData(List<ShopShippingTypeDisplaySettingDetail> shippingTypeList,
            List<ShopPayTypeDisplaySettingDetail> payTypeList) {
        this.ShopShippingTypeDisplaySettingDetailList = shippingTypeList;
        this.ShopPayTypeDisplaySettingDetailList = payTypeList;
    }

    public List<ShopShippingTypeDisplaySettingDetail> getShopShippingTypeDisplaySettingDetailList() {
        return ShopShippingTypeDisplaySettingDetailList;
    }

    public List<ShopPayTypeDisplaySettingDetail> getShopPayTypeDisplaySettingDetailList() {
        return ShopPayTypeDisplaySettingDetailList;
    }
}
