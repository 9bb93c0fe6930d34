package com.torlanix.module.shoppingcart.ui.checksalepage.wrapper

import com.torlanix.base.modules.session.CartEvent
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckItem

/**
 * A cart row of a sold-out sale page (the cart's SoldoutSalePageList): it can only be removed
 * or moved to the favorites.
 */
class SoldOutSalePageWrapper(
    val salePageList: SalePageList,
    val slaveId: Int,
    private val padding: Int
) : CartEvent by SalePageCheckItem(salePageList, 0, false, null) {

    /** The row's view type (4); the padding is its top padding in px. */
    override fun getViewType(): Int = 4

    override fun getValue(): Int = padding
}
