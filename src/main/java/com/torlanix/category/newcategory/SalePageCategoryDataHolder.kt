package com.torlanix.category.newcategory

import com.torlanix.data.shopcategory.SalePage2

/**
 * One row of a sale page list: its row type, the data it shows and its picture.
 */
interface SalePageCategoryDataHolder<T> {
    val type: Int
    val data: T
    val picUrl: String

    /**
     * The sale page of a product row.
     */
    val salePage: SalePage2
        get() = data as SalePage2
}
