/*
 * Layout-template product item built by ItemFactory1006. Besides the ThemeItem contract, it feeds
 * product-info views: it reads the title, prices and sale-page id from data.template, and it takes
 * the label from the item's image URL. The position given by the factory is kept in a public
 * field.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.LayoutTemplateItem;
import com.torlanix.ac.item.ListItem;
import com.torlanix.base.views.productinfo.ProductInfoData;
import com.torlanix.base.views.productinfo.ProductInfoLabelSource;
import com.torlanix.shopapp.theme.component.ThemeComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1006;

import java.math.BigDecimal;

public final class ThemeItem1006 implements ProductInfoLabelSource,
        ProductInfoData,
        ThemeItem {

    public LayoutTemplateItem data;

    private String name;
    private ThemeComponent1006 component;

    public int position;

    public ThemeItem1006(LayoutTemplateItem data, ThemeComponent1006 component, int position) {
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
        // The label here is the LayoutTemplateItem's image URL, not text.
        return this.data.getImageUrl();
    }

    @Override
    public final String getTitle() {
        return this.data.template.getTitle();
    }

    @Override
    public final BigDecimal getPrice() {
        // Prices are passed straight through from the template as BigDecimal with no rounding or
        // defaulting here.
        return this.data.template.getPrice();
    }

    @Override
    public final BigDecimal getSuggestPrice() {
        return this.data.template.getSuggestPrice();
    }

    @Override
    public final int getFavoriteId() {
        // The sale-page id is held as a string and is parsed on each call; a non-numeric or null
        // id makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(this.data.template.getSalePageId());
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
        return 1006;
    }
}
