package com.torlanix.module.shoppingcart.ui.checksalepage.f

import com.torlanix.base.modulecontract.shoppingcart.IShoppingCartSalePageWrapper
import com.torlanix.base.modules.session.CartItem
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod

/**
 * A cart row of a points-pay sale page that the member's points do not cover (the cart's
 * InsufficientPointsSalePageList).
 */
class InsufficientPointsSalePageWrapper(
    val salePageList: SalePageList,
    val slaveId: Int,
    private val padding: Int
) : CartItem, IShoppingCartSalePageWrapper {

    /** The row's view type (25); the padding is its top padding in px. */
    override fun getViewType(): Int = 25

    override fun getValue(): Int = padding

    override val isInsufficientPoints: Boolean
        get() = true

    override val salePageId: Int
        get() = salePageList.salePageId

    override val skuId: Long
        get() = salePageList.saleProductSKUId.toLong()

    override val qty: Int
        get() = salePageList.qty

    override val selectedDeliveryPeriod: SelectedDeliveryPeriod?
        get() = null
}
