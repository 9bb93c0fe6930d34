/*
 * Bundles a coupon list and a promotion list into one list entry whose getItem returns both
 * together as a CouponsAndPromotions holder; it has no image URL and always reports view type 0.
 */
package com.torlanix.ac.item;

import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;

import java.util.ArrayList;

public final class CouponPromotionItem implements ListItem {

    public CouponsAndPromotions couponsAndPromotions;

    public CouponPromotionItem(ArrayList<ECoupon> coupons, ArrayList<Promotion> promotions) {
        this.couponsAndPromotions = new CouponsAndPromotions(coupons, promotions);
    }

    @Override
    public Object getItem() {
        return this.couponsAndPromotions;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing item; it stores
     * the caller's lists by reference.
     */
    public final class CouponsAndPromotions {

        public ArrayList<ECoupon> coupons;
        public ArrayList<Promotion> promotions;

        public CouponsAndPromotions(ArrayList<ECoupon> coupons, ArrayList<Promotion> promotions) {
            this.coupons = coupons;
            this.promotions = promotions;
        }
    }

}
