package com.torlanix.module.promotion.ui.v3.wrapper

import com.torlanix.data.model.promotion.v3.SalePage
import com.torlanix.module.promotion.ui.v3.PromoteDetailAdapter

/**
 * A product row of the promotion's list; position is its place in its group (-1: past the ranked
 * ones), isInBasket whether the basket holds it (shown as selected).
 */
class PromotionSalePageWrapper(
    val salePage: SalePage,
    val isShowRanking: Boolean,
    val position: Int
) : IPromotionWrapper<SalePage> {
    var isInBasket: Boolean = false

    val result: SalePage
        get() = salePage

    val isSelected: Boolean
        get() = isInBasket

    override val itemViewType: Int
        get() = PromoteDetailAdapter.SALEPAGE_VIEW
}
