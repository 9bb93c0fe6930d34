package com.torlanix.module.promotion.ui.basket;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.promotion.basket.item.BasicBasketItem;

/**
 * The basket of one promotion while its detail shows: its lines, kept in the order they were
 * added, and whether the last add merged into a line that was there.
 */
public final class BasketCache {

    public final BasicBasketItem basketItem = new BasicBasketItem();
    public boolean itemExists;

    public BasketCache(int promotionId, int shopId) {
        basketItem.setPromotionId(promotionId);
        basketItem.setShopId(shopId);
    }

    /** The basket as JSON (the API's Gson). */
    public String getBasketJson() {
        return ApiUrls.gson.toJson(basketItem);
    }
}
