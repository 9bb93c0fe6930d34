package com.torlanix.module.shoppingcart.ui.checksalepage.wrapper

import com.torlanix.base.modulecontract.shoppingcart.IShoppingCartSalePageWrapper
import com.torlanix.base.modules.session.CartItem
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod

/**
 * A cart row of a sold-out sale page (the cart's SoldoutSalePageList): it can only be removed
 * or moved to the favorites.
 */
class SoldOutSalePageWrapper(
    val salePageList: SalePageList,
    val slaveId: Int,
    private val padding: Int
) : CartItem, IShoppingCartSalePageWrapper {

    /** The row's view type (4); the padding is its top padding in px. */
    override fun getViewType(): Int = 4

    override fun getValue(): Int = padding

    override val isInsufficientPoints: Boolean
        get() = false

    override val salePageId: Int
        get() = salePageList.salePageId

    override val skuId: Long
        get() = salePageList.saleProductSKUId.toLong()

    override val qty: Int
        get() = salePageList.qty

    override val selectedDeliveryPeriod: SelectedDeliveryPeriod?
        get() = null
}
