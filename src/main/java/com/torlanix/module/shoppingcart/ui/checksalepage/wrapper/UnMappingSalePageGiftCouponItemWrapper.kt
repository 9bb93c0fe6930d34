package com.torlanix.module.shoppingcart.ui.checksalepage.wrapper

import com.torlanix.base.modules.session.CartItem
import com.torlanix.data.model.shoppingcart.v4.SalePageList

/**
 * A cart row of a gift-coupon sale page that the selected shipping type cannot deliver (view
 * type 26); name is the shipping type it is shown under, padding its top padding in px.
 */
class UnMappingSalePageGiftCouponItemWrapper(
    val data: SalePageList,
    val name: String,
    private val padding: Int
) : CartItem {

    override fun getViewType(): Int = 26

    override fun getValue(): Int = padding
}
