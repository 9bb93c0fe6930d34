package com.torlanix.data.entity.promotion;

/**
 * A promotion that applies to the sale pages of a list: its kind (promotionType) and the
 * condition it sets (conditionType), both as the server names them.
 */
public final class PromotionItem {

    public final int promotionId;
    public final String name;
    public final String promotionType;
    public final String conditionType;
    public final boolean isPromotionEngine;

    public PromotionItem(int promotionId, String name, String promotionType, String conditionType, boolean isPromotionEngine) {
        this.promotionId = promotionId;
        this.name = name;
        this.promotionType = promotionType;
        this.conditionType = conditionType;
        this.isPromotionEngine = isPromotionEngine;
    }
}
