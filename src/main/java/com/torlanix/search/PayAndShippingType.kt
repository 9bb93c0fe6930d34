package com.torlanix.search

import com.torlanix.data.model.category.ICategory

/**
 * A shop category of the search filters, with its sub-categories (the filter's category tree).
 */
class PayAndShippingType @JvmOverloads constructor(
    private val id: Int,
    private val label: String?,
    private val children: List<PayAndShippingType> = emptyList()
) : ICategory {
    override fun getCategoryId() = id
    override fun getName() = label
    override fun getCount() = 0
    override fun getChildList() = children
}
