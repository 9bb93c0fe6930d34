/*
 * Reaching the products takes two steps, getData() then getProductList(), and either can return
 * null when its field was never set. Check both before iterating.
 */
package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * A page of the products that a coupon applies to.
 */
public class ECouponProductListReturnCode {
    public String ReturnCode;
    public String Message;
    public ProductListData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public ProductListData getData() {
        return Data;
    }

    public static class ProductListData {
        public List<ECouponProduct> ProductList;

        public List<ECouponProduct> getProductList() {
            return ProductList;
        }
    }
}
