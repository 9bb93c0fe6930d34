package com.torlanix.category.productcardcomponent

import com.torlanix.category.newcategory.SalePageCategoryDataHolder
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import com.torlanix.data.shopcategory.SalePage2

/**
 * A sale page shown as a product card with the category's card shape.
 */
class ProductCardItem(
    override val salePage: SalePage2,
    val cardEdge: CmsProductCardEdge
) : SalePageCategoryDataHolder<SalePage2> {
    override val type: Int = 0
    override val data: SalePage2 = salePage
    override val picUrl: String = salePage.picUrl ?: ""
}
