package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode

/**
 * Told the promotion engine's result for the basket, or that it could not be had.
 */
interface PromotionBasketCalculateCallback {
    fun onSuccess(basket: PromotionEngineCalculateReturnCode)
    fun onError()
}
