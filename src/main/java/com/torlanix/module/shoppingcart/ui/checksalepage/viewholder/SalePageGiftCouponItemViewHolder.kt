/*
 * Binds a gift-coupon row. The holder finds the coupon item view, gives it the page listener at
 * construction, and on each bind hands the wrapper to setupView, which fills the row.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder

import android.view.View
import com.torlanix.base.utils.bind
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.ui.SalePageGiftCouponItemView
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageGiftCouponItemWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2

class SalePageGiftCouponItemViewHolder(
    itemView: View,
    listener: CheckSalePageAdapter2.SalePageListener
) : CheckSalePageAdapter.ItemViewHolder<SalePageGiftCouponItemWrapper>(itemView) {

    private val salePageGiftCouponItemView: SalePageGiftCouponItemView by itemView.bind(R.id.shoppingcart_salepage_item_view)

    /**
     * The listener is set once here rather than on each bind, so a recycled holder keeps the same
     * listener.
     */
    init {
        salePageGiftCouponItemView.onItemClickListener = listener
    }

    override fun bind(wrapper: SalePageGiftCouponItemWrapper) {
        salePageGiftCouponItemView.setupView(wrapper)
    }
}
