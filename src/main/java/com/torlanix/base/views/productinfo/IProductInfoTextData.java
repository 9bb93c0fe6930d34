package com.torlanix.base.views.productinfo;

import java.math.BigDecimal;

/**
 * A product as its card's texts show it: title, price, suggested price and the sale page id.
 */
public interface IProductInfoTextData {
    String getTitle();

    BigDecimal getPrice();

    BigDecimal getSuggestPrice();

    int getSalePageId();
}
