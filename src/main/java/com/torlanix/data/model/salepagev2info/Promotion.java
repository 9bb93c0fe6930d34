package com.torlanix.data.model.salepagev2info;

import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.promotion.v2.PromotionTargetMemberTierList;
import com.torlanix.promotion.DiscountType;
import com.torlanix.promotion.PromotionType;

import java.util.ArrayList;
import java.util.List;

/**
 * A promotion that a sale page takes part in, as the sale page info carries it: its id and name,
 * its condition type (TypeDef) and discount type (DiscountTypeDef), its running period, the label
 * shown on the product page and the member tiers it is limited to.
 */
public class Promotion {

    @SerializedName("PromotionId")
    private int promotionId;

    @SerializedName("Name")
    private String name;

    @SerializedName("TypeDef")
    private PromotionType typeDef;

    @SerializedName("DiscountTypeDef")
    private DiscountType discountTypeDef;

    @SerializedName("StartDateTime")
    private TorlanixDate startDateTime;

    @SerializedName("EndDateTime")
    private TorlanixDate endDateTime;

    /** True when the promotion is run by the promotion engine (its type fields may be absent). */
    @SerializedName("IsPromotionEngine")
    private boolean isPromotionEngine;

    @SerializedName("SalePagePromotionLabel")
    private String salePagePromotionLabel;

    @SerializedName("PromotionTargetMemberTierList")
    private List<PromotionTargetMemberTierList> promotionTargetMemberTierList;

    public int getPromotionId() {
        return promotionId;
    }

    public String getName() {
        return name;
    }

    public PromotionType getTypeDef() {
        return typeDef;
    }

    public DiscountType getDiscountTypeDef() {
        return discountTypeDef;
    }

    public TorlanixDate getStartDateTime() {
        return startDateTime;
    }

    public TorlanixDate getEndDateTime() {
        return endDateTime;
    }

    public boolean isPromotionEngine() {
        return isPromotionEngine;
    }

    /** The label shown for the promotion on the product page; "" when none. */
    public String getSalePagePromotionLabel() {
        return salePagePromotionLabel != null ? salePagePromotionLabel : "";
    }

    /** Never null: an empty list when the promotion is open to every member. */
    public List<PromotionTargetMemberTierList> getPromotionTargetMemberTierList() {
        return promotionTargetMemberTierList != null ? promotionTargetMemberTierList : new ArrayList<>();
    }
}
