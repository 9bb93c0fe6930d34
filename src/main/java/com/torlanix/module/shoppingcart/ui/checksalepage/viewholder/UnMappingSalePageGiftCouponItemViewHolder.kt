package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder

import android.view.View
import com.torlanix.base.utils.bind
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.ui.SalePageGiftCouponItemView
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageBaseAdapter
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartCheckSalePageAdapter
import com.torlanix.module.shoppingcart.ui.checksalepage.f.UnMappingSalePageGiftCouponItemWrapper

class UnMappingSalePageGiftCouponItemViewHolder(
    itemView: View,
    listener: ShoppingCartCheckSalePageAdapter.OnItemClickListener
) : CheckSalePageBaseAdapter.ViewHolder<UnMappingSalePageGiftCouponItemWrapper>(itemView) {

    private val salePageGiftCouponItemView: SalePageGiftCouponItemView by itemView.bind(R.id.shoppingcart_salepage_item_view)

    /**
     * Attached once per holder; bindView never resets it.
     */
    init {
        salePageGiftCouponItemView.setOnItemClickListener(listener)
    }

    override fun bindView(wrapper: UnMappingSalePageGiftCouponItemWrapper) {
        // Routes through setupUnMappingView instead of the setupView used by
        // SalePageGiftCouponItemViewHolder for the same view class.
        salePageGiftCouponItemView.setupUnMappingView(wrapper)
    }
}
