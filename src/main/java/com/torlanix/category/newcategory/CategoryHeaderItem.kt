package com.torlanix.category.newcategory

import com.torlanix.data.model.layout.LayoutTemplateData

/**
 * The category's header picture (its layout template) above the product cards.
 */
class CategoryHeaderItem(
    override val data: LayoutTemplateData
) : SalePageCategoryDataHolder<LayoutTemplateData> {
    override val type: Int = 1
    override val picUrl: String = data.picturePath?.fullUrl ?: ""
}
