package com.torlanix.module.shoppingcart.ui.checksalepage.wrapper

import com.torlanix.base.modules.session.CartEvent
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckItem

/**
 * A cart row of a sale page that the selected shipping type cannot deliver (the cart's
 * UnMappingCheckoutSalePageList); name is the shipping type it is shown under.
 */
class UnMappingSalePageWrapper(
    val salePageList: SalePageList,
    val slaveId: Int,
    val name: String,
    private val padding: Int
) : CartEvent by SalePageCheckItem(salePageList, 0, false, null) {

    /** The row's view type (7); the padding is its top padding in px. */
    override fun getViewType(): Int = 7

    override fun getValue(): Int = padding
}
