package com.torlanix.module.shoppingcart.ui.checksalepage

import com.torlanix.base.modules.session.CartItem
import com.torlanix.data.model.shoppingcart.v4.SalePageList

/**
 * A cart row of a sale page taken with a gift coupon (view type 23).
 */
class SalePageGiftCouponItemWrapper(val data: SalePageList) : CartItem {

    override fun getViewType(): Int = 23

    override fun getValue(): Int = 0
}
