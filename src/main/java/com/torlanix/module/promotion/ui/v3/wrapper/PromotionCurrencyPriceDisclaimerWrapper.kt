package com.torlanix.module.promotion.ui.v3.wrapper

import com.torlanix.module.promotion.ui.v3.PromoteDetailAdapter

/**
 * Its view type is always PromoteDetailAdapter.CURRENCY_PRICE_DISCLAIMER, and result is stored
 * privately but not read in this class.
 */
class PromotionCurrencyPriceDisclaimerWrapper(private val result: Any?) : IPromotionWrapper<Any?> {
    override val itemViewType: Int
        get() = PromoteDetailAdapter.CURRENCY_PRICE_DISCLAIMER
}
