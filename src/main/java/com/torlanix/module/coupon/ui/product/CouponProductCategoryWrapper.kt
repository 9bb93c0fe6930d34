/*
 * Wraps a category node as a list item of view type 1; with no arguments it holds a group item
 * over a default Category.
 */
package com.torlanix.module.coupon.ui.product

import com.torlanix.categorytree.v2.model.CategoryGroupItem
import com.torlanix.categorytree.v2.model.CategoryNode
import com.torlanix.data.model.category.Category

class CouponProductCategoryWrapper(
    data: CategoryNode = CategoryGroupItem(Category()),
    override val itemData: CategoryNode = data,
    override val itemViewType: Int = 1
) : CouponProductWrapper<CategoryNode>
