/*
 * Groups layout templates, an optional sale-page response and card attributes, and exposes the
 * response's pages directly.
 */
package com.torlanix.category.salepagelist

import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.shopcategory.ProductCardAttribute
import com.torlanix.data.shopcategory.SalePage2 as SalePage
import com.torlanix.data.shopcategory.SalePageListResponse2 as SalePageListResponse

class SalePageListDataWrapper(
    val layoutTemplateData: List<LayoutTemplateData>,
    val salePageListResponse: SalePageListResponse?,
    val productCardAttributes: ProductCardAttribute,
) {
    /**
     * Read once at construction, so a null response yields an empty list instead of null.
     */
    val salePageList: List<SalePage> = salePageListResponse?.run { salePageList } ?: run { emptyList() }
}
