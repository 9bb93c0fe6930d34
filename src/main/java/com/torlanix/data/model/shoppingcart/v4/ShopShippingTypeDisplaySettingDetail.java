package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.List;

/**
 * A shop's promotional tag for one shipping type (ShopShippingTypeId, the delivery type's id),
 * shown until DisplayEndDateTime: DisplayText holds the tag and then the message, ColorCode their
 * colour.
 */
public class ShopShippingTypeDisplaySettingDetail {
    private Integer ShopShippingTypeId;
    private TorlanixDate DisplayEndDateTime;
    private List<String> DisplayText;
    private String ColorCode;

    public Integer getShopShippingTypeId() {
        return ShopShippingTypeId;
    }

    public TorlanixDate getDisplayEndDateTime() {
        return DisplayEndDateTime;
    }

    public List<String> getDisplayText() {
        return DisplayText;
    }

    public String getColorCode() {
        return ColorCode;
    }
}
