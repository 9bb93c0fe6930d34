package com.torlanix.data.model.shopapp.home;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * A promotion of the shop's running discount events (shop home flipper): its condition type and
 * discount type tell which kinds are shown; engine promotions open the newer promotion page.
 */
public class Promotion {

    private int PromotionId;
    private String Name;
    private TorlanixDate StartDateTime;
    private TorlanixDate EndDateTime;
    private String PromotionConditionType;
    private String PromotionConditionDiscountType;
    private boolean IsPromotionEngine;

    public int getPromotionId() {
        return PromotionId;
    }

    public String getName() {
        return Name;
    }

    public TorlanixDate getStartDateTime() {
        return StartDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return EndDateTime;
    }

    public String getPromotionConditionType() {
        return PromotionConditionType;
    }

    public String getPromotionConditionDiscountType() {
        return PromotionConditionDiscountType;
    }

    public boolean getIsPromotionEngine() {
        return IsPromotionEngine;
    }
}
