/*
 * Supplies a type-2 list entry that carries only a count, wrapping a sale page that has no title
 * or images.
 */
package com.torlanix.category.newcategory

import com.torlanix.data.shopcategory.SalePage2 as SalePage

internal class CountablePageItemSalePageCategoryDataHolder(val size: Int) : SalePageCategoryDataHolder<SalePage> {
    override val type: Int = 2
    override val data: SalePage = SalePage(
        title = null,
        isDynamicPic = true,
        dynamicPicUrl = null,
        picList = null,
        picUrl = null,
    )
    /**
     * Falls back to the empty string when data.picUrl is null.
     */
    override val picUrl: String = data.picUrl ?: ""
}
