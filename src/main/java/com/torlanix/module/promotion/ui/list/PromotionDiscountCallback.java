package com.torlanix.module.promotion.ui.list;

import com.torlanix.data.model.promotion.discount.PromotionDiscount;

/**
 * Receives one page of promotions as the server answered it.
 */
interface PromotionDiscountCallback {

    void onLoaded(PromotionDiscount promotionDiscount);
}
