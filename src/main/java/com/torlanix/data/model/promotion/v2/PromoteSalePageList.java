/*
 * Holds one sale page entry of a promotion list (id, title, image URL, price, suggested price and
 * sold-out flag), exposed only through getters.
 */
package com.torlanix.data.model.promotion.v2;

import java.math.BigDecimal;

public class PromoteSalePageList {

    private int SalePageId;

    private String Title;

    private String SalePageImageUrl;

    /**
     * Starts at zero, so the getter returns a non-null amount unless null is written into the
     * field from outside.
     */
    private BigDecimal Price = BigDecimal.ZERO;

    private BigDecimal SuggestPrice = BigDecimal.ZERO;

    private boolean IsSoldOut;

    public int getSalePageId() {
        return SalePageId;
    }

    public String getTitle() {
        return Title;
    }

    public String getSalePageImageUrl() {
        return SalePageImageUrl;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getSuggestPrice() {
        return SuggestPrice;
    }

    public boolean isSoldOut() {
        return IsSoldOut;
    }

}
