package com.torlanix.module.promotion.ui.v3.viewholder

import android.view.View

/**
 * Rows of the promotion's list that show their layout as it is: the currency disclaimer, the
 * empty list and an unknown row.
 */
class CurrencyPriceDisclaimerViewHolder(itemView: View) : IPromotionViewHolder<Any?>(itemView) {
    override fun bindView(wrapper: Any?, position: Int) {}
}

class PromotionEngineEmptyViewHolder(itemView: View) : IPromotionViewHolder<Any?>(itemView) {
    override fun bindView(wrapper: Any?, position: Int) {}
}

class UnknownPromotionViewHolder(itemView: View) : IPromotionViewHolder<Any?>(itemView) {
    override fun bindView(wrapper: Any?, position: Int) {}
}
