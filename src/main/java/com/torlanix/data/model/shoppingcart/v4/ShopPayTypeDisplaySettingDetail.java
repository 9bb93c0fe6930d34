package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.List;

/**
 * A shop's promotional tag for one pay type (PayTypeDef), shown until DisplayEndDateTime:
 * DisplayText holds the tag and then the message, ColorCode their colour.
 */
public class ShopPayTypeDisplaySettingDetail {
    private String PayTypeDef;
    private TorlanixDate DisplayEndDateTime;
    private List<String> DisplayText;
    private String ColorCode;

    public String getPayTypeDef() {
        return PayTypeDef;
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
