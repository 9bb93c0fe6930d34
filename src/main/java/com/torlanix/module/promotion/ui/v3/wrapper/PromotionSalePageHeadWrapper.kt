package com.torlanix.module.promotion.ui.v3.wrapper

import com.torlanix.categorytree.v2.model.CategoryNode
import com.torlanix.module.promotion.ui.v3.PromoteDetailAdapter

/**
 * The head of a group's products: the chosen category, tapped to choose another.
 */
class PromotionSalePageHeadWrapper(val category: CategoryNode?) : IPromotionWrapper<CategoryNode?> {
    override val itemViewType: Int
        get() = PromoteDetailAdapter.SALE_PAGE_HEAD
}
