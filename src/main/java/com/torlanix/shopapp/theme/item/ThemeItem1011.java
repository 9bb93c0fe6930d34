/*
 * Product item backed by a SalePageItem. Its title, price, suggested price, sale-page id and
 * picture come straight from the public fields of data.item. The data field is private, so getData
 * is the only way to reach the SalePageItem; position stays public.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.ListItem;
import com.torlanix.ac.item.SalePageItem;
import com.torlanix.base.views.productinfo.ProductInfoData;
import com.torlanix.base.views.productinfo.ProductInfoLabelSource;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1011;

import java.math.BigDecimal;

public final class ThemeItem1011 implements ProductInfoLabelSource,
        ProductInfoData,
        ThemeItem {

    private SalePageItem data;

    private String name;
    private ThemeComponent1011 component;

    public int position;

    public ThemeItem1011(SalePageItem data, ThemeComponent1011 component, int position) {
        this.data = data;
        this.component = component;
        this.name = component.getAdCodeOrName();
        this.position = position;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getLabel() {
        // "https:" is prefixed to PicUrl, so a value starting with "//" becomes a full https URL;
        // by string concatenation, a null PicUrl gives the text "https:null".
        return "https:" + this.data.item.PicUrl;
    }

    @Override
    public final String getTitle() {
        return this.data.item.Title;
    }

    @Override
    public final BigDecimal getPrice() {
        return this.data.item.Price;
    }

    @Override
    public final BigDecimal getSuggestPrice() {
        return this.data.item.SuggestPrice;
    }

    @Override
    public final int getFavoriteId() {
        // Read straight from the item's field with no null handling in this method.
        return this.data.item.SalePageId;
    }

    @Override
    public final ThemeComponent getComponent() {
        return this.component;
    }

    @Override
    public final ListItem getData() {
        return this.data;
    }

    @Override
    public final int getType() {
        return 1011;
    }

}
