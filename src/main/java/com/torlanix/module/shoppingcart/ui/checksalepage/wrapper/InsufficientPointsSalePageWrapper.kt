package com.torlanix.module.shoppingcart.ui.checksalepage.wrapper

import com.torlanix.base.modules.session.CartEvent
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckItem

/**
 * A cart row of a points-pay sale page that the member's points do not cover (the cart's
 * InsufficientPointsSalePageList).
 */
class InsufficientPointsSalePageWrapper(
    val salePageList: SalePageList,
    val slaveId: Int,
    private val padding: Int
) : CartEvent by SalePageCheckItem(salePageList, 0, false, null) {

    /** The row's view type (25); the padding is its top padding in px. */
    override fun getViewType(): Int = 25

    override fun getValue(): Int = padding

    override val isInsufficientPoints: Boolean
        get() = true
}
