package com.torlanix.category.newcategory

import com.torlanix.data.shopcategory.SalePage2

/**
 * A product row of a sale page list.
 */
class SalePageItemSalePageCategoryDataHolder(override val data: SalePage2) : SalePageCategoryDataHolder<SalePage2> {
    override val type: Int = 0
    override val picUrl: String = data.picUrl ?: ""
}
