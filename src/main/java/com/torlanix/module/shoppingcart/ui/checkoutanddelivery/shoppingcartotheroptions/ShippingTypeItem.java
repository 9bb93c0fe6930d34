package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;

/**
 * A row of the other options: a delivery type (with its temperature zone, place in its zone and
 * whether it is chosen), or a zone's header ("NORMAL_HEAD", "FREEZER_HEAD", "REFRIGERATOR_HEAD")
 * or a gap ("SPACE"), which have no delivery type.
 */
public final class ShippingTypeItem {

    public final DeliveryTypeList deliveryTypeList;
    public final String type;
    public final String temperatureTypeDef;
    /** 0 first, 1 middle, 2 last, 3 single in its zone. */
    public int positionType;
    private boolean selected;

    public ShippingTypeItem(DeliveryTypeList deliveryTypeList) {
        this.deliveryTypeList = deliveryTypeList;
        this.type = null;
        this.temperatureTypeDef = deliveryTypeList.getTemperatureTypeDef();
    }

    public ShippingTypeItem(String type) {
        this.deliveryTypeList = null;
        this.type = type;
        this.temperatureTypeDef = "";
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
