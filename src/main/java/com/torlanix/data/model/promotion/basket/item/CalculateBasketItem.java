package com.torlanix.data.model.promotion.basket.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The basket as it is sent to be calculated: the promotion, the shop and each line's sale page,
 * SKU, quantity and price.
 */
public class CalculateBasketItem {

    @Expose
    @SerializedName("PromotionId")
    private int promotionId;
    @Expose
    @SerializedName("ShopId")
    private int shopId;
    @Expose
    @SerializedName("SalePageList")
    private List<CalculateBasketSalePageList> salePageList = new ArrayList<>();
}
