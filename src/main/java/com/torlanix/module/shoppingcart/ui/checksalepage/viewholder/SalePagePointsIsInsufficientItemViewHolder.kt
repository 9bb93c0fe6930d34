package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder

import android.view.View
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.ui.SalePageItemView
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageBaseAdapter
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartCheckSalePageAdapter
import com.torlanix.module.shoppingcart.ui.checksalepage.f.InsufficientPointsSalePageWrapper

class SalePagePointsIsInsufficientItemViewHolder(
    itemView: View,
    private val mListener: ShoppingCartCheckSalePageAdapter.OnItemClickListener
) : CheckSalePageBaseAdapter.ViewHolder<InsufficientPointsSalePageWrapper>(itemView) {

    private val mSalePageItemView: SalePageItemView =
        itemView.findViewById(R.id.shoppingcart_salepage_item_view)

    override fun bindView(wrapper: InsufficientPointsSalePageWrapper) {
        // Base binding runs before the item view is set up.
        super.bindView(wrapper)
        // The listener goes in on every bind here, unlike the gift coupon holders that attach it
        // once.
        mSalePageItemView.setupView(wrapper, mListener, 25)
    }
}
