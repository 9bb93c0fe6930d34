package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder

import android.view.View
import com.torlanix.base.utils.bind
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.ui.SalePageGiftCouponItemView
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageBaseAdapter
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageGiftCouponItemWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartCheckSalePageAdapter

class SalePageGiftCouponItemViewHolder(
    itemView: View,
    listener: ShoppingCartCheckSalePageAdapter.OnItemClickListener
) : CheckSalePageBaseAdapter.ViewHolder<SalePageGiftCouponItemWrapper>(itemView) {

    private val salePageGiftCouponItemView: SalePageGiftCouponItemView by itemView.bind(R.id.shoppingcart_salepage_item_view)

    /**
     * Listener is attached once here rather than in bindView, so rebinding a recycled holder keeps
     * it.
     */
    init {
        salePageGiftCouponItemView.setOnItemClickListener(listener)
    }

    /**
     * Only refreshes content from the wrapper; click handling stays as set at construction.
     */
    override fun bindView(wrapper: SalePageGiftCouponItemWrapper) {
        salePageGiftCouponItemView.setupView(wrapper)
    }
}
