/*
 * Product item backed by a GenericItem. It answers the product-info view's title, price, suggested
 * price and favorite id from productData.item, and it returns the GenericItem itself as its
 * ListItem. The position is kept as a public field that only the constructor sets.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.GenericItem;
import com.torlanix.ac.item.ListItem;
import com.torlanix.base.views.productinfo.ProductInfoData;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1010;

import java.math.BigDecimal;

public final class ThemeItem1010 implements ProductInfoData, ThemeItem {

    public GenericItem productData;

    private String name;
    private ThemeComponent1010 component;

    public int position;

    public ThemeItem1010(GenericItem product, ThemeComponent1010 component, int position) {
        this.productData = product;
        this.component = component;
        this.name = component.getAdCodeOrName();
        this.position = position;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getTitle() {
        return this.productData.item.getSalePageTitle();
    }

    @Override
    public final BigDecimal getPrice() {
        return this.productData.item.getPrice();
    }

    @Override
    public final BigDecimal getSuggestPrice() {
        return this.productData.item.getSuggestPrice();
    }

    @Override
    public final int getFavoriteId() {
        // A null sale-page id maps to 0, so callers get 0 rather than a NullPointerException from
        // unboxing the value into the int return.
        return this.productData.item.getSalePageId() != null ? this.productData.item.getSalePageId() : 0;
    }

    @Override
    public final ThemeComponent getComponent() {
        return this.component;
    }

    @Override
    public final ListItem getData() {
        // The field is named productData rather than data, but it is the object returned as this
        // item's ListItem.
        return this.productData;
    }

    @Override
    public final int getType() {
        return 1010;
    }
}
