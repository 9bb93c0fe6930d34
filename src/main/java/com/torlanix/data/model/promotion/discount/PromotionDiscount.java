package com.torlanix.data.model.promotion.discount;

/**
 * Answer of the promotion discount call: the shop's promotions (for a member card level, when one
 * is given) with their products.
 */
public class PromotionDiscount {
    private String ReturnCode;
    private String Message;
    private PromotionDiscountData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public PromotionDiscountData getData() {
        return Data;
    }
}
