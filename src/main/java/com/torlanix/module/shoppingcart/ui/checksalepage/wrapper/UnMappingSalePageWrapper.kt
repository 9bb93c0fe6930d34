package com.torlanix.module.shoppingcart.ui.checksalepage.wrapper

import com.torlanix.base.modulecontract.shoppingcart.IShoppingCartSalePageWrapper
import com.torlanix.base.modules.session.CartItem
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod

/**
 * A cart row of a sale page that the selected shipping type cannot deliver (the cart's
 * UnMappingCheckoutSalePageList); name is the shipping type it is shown under.
 */
class UnMappingSalePageWrapper(
    val salePageList: SalePageList,
    val slaveId: Int,
    val name: String,
    private val padding: Int
) : CartItem, IShoppingCartSalePageWrapper {

    /** The row's view type (7); the padding is its top padding in px. */
    override fun getViewType(): Int = 7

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
