/*
 * A plain holder of one product's fields. price and suggestPrice start at BigDecimal.ZERO, so they
 * read 0 until assigned.
 */
package com.torlanix.data.model.ecoupon;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product that a coupon applies to.
 */
public class ECouponProduct {
    public int salePageId;
    public String title;
    public BigDecimal price = BigDecimal.ZERO;
    public BigDecimal suggestPrice = BigDecimal.ZERO;
    public String picUrl;
    public List<String> picList;
    public boolean isSoldOut;
}
