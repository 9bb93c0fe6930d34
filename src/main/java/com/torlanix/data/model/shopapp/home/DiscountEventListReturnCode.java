/*
 * Wraps the discount event answer, with each envelope field filled from a JSON key of the same
 * name. getData returns null when the answer carries no Data.
 */
package com.torlanix.data.model.shopapp.home;

import java.util.ArrayList;

/**
 * The shop's discount events (e-coupons and promotions) for a source such as "AndroidApp".
 */
public class DiscountEventListReturnCode {

    private String ReturnCode;
    private String Message;
    private DiscountEventList Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public DiscountEventList getData() {
        return Data;
    }

    public static class DiscountEventList {

        /**
         * Both lists start empty here, so a missing key leaves an empty list instead of null.
         */
        private ArrayList<ECoupon> ECouponList = new ArrayList<>();
        /**
         * Promotion here is the shop home Promotion of this package.
         */
        private ArrayList<Promotion> PromotionList = new ArrayList<>();

        public ArrayList<ECoupon> getECouponList() {
            return ECouponList;
        }

        public ArrayList<Promotion> getPromotionList() {
            return PromotionList;
        }
    }
}
