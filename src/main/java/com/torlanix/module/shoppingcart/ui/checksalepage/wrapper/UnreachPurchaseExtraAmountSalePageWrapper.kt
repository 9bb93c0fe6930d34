package com.torlanix.module.shoppingcart.ui.checksalepage.wrapper

import com.torlanix.base.modules.session.CartEvent
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckItem

/**
 * A cart row of a purchase-extra sale page whose amount threshold the cart does not reach yet
 * (the cart's UnReachPurchaseExtraAmountThresholdSalePageList).
 */
class UnreachPurchaseExtraAmountSalePageWrapper(
    val salePageList: SalePageList,
    val slaveId: Int,
    private val padding: Int
) : CartEvent by SalePageCheckItem(salePageList, 0, false, null) {

    /** The row's view type (17); the padding is its top padding in px. */
    override fun getViewType(): Int = 17

    override fun getValue(): Int = padding
}
