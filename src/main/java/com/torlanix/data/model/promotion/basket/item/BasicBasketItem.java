package com.torlanix.data.model.promotion.basket.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The basket of one promotion as it is kept: its lines with what the screen shows of them.
 */
public class BasicBasketItem {

    @Expose
    @SerializedName("PromotionId")
    private int promotionId;
    @Expose
    @SerializedName("ShopId")
    private int shopId;
    @Expose
    @SerializedName("SalePageList")
    private List<BasicBasketSalePageList> salePageList = new ArrayList<>();

    public void setPromotionId(int promotionId) { this.promotionId = promotionId; }
    public void setShopId(int shopId) { this.shopId = shopId; }
    public List<BasicBasketSalePageList> getSalePageList() { return salePageList; }
}
