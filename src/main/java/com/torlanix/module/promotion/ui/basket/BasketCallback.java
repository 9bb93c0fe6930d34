package com.torlanix.module.promotion.ui.basket;

import com.torlanix.data.model.promotion.basket.Basket;

/**
 * Told the server's calculation of the basket.
 */
public interface BasketCallback {

    void onResponse(Basket basket);
}
