/*
 * Represents a currency price disclaimer row in the promotion detail list; it carries no data, so
 * its result is null.
 */
package com.torlanix.module.promotion.ui.v2.wrapper

import com.torlanix.module.promotion.ui.v2.PromoteAdapter as PromoteDetailAdapter

class PromoteCurrencyPriceDisclaimerWrapper : IPromoteDetailWrapper<Any?> {
    override fun getItemViewType(): Int = PromoteDetailAdapter.CURRENCY_PRICE_DISCLAIMER

    override fun getResult(): Any? = null
}
