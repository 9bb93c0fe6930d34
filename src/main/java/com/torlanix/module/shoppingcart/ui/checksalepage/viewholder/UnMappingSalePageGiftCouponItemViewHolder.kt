/*
 * Binds an UnMapping gift-coupon row with the same coupon item view as
 * SalePageGiftCouponItemViewHolder. Each bind calls setupUnMappingView instead of setupView, so
 * the two holders fill the same view differently.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder

import android.view.View
import com.torlanix.base.utils.bind
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.ui.SalePageGiftCouponItemView
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnMappingSalePageGiftCouponItemWrapper

class UnMappingSalePageGiftCouponItemViewHolder(
    itemView: View,
    listener: CheckSalePageAdapter2.SalePageListener
) : CheckSalePageAdapter.ItemViewHolder<UnMappingSalePageGiftCouponItemWrapper>(itemView) {

    private val salePageGiftCouponItemView: SalePageGiftCouponItemView by itemView.bind(R.id.shoppingcart_salepage_item_view)

    /**
     * The listener is set once at construction, so a recycled holder keeps it across binds.
     */
    init {
        salePageGiftCouponItemView.onItemClickListener = listener
    }

    override fun bind(wrapper: UnMappingSalePageGiftCouponItemWrapper) {
        salePageGiftCouponItemView.setupUnMappingView(wrapper)
    }
}
