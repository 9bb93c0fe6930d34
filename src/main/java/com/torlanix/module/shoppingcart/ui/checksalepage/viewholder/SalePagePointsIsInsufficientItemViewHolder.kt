/*
 * Binds a sale-page row for items whose points are insufficient. It passes the wrapper, the page
 * listener and a fixed 25 to the shared sale-page item view.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder

import android.view.View
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.ui.SalePageItemView
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.InsufficientPointsSalePageWrapper

class SalePagePointsIsInsufficientItemViewHolder(
    itemView: View,
    private val mListener: CheckSalePageAdapter2.SalePageListener
) : CheckSalePageAdapter.ItemViewHolder<InsufficientPointsSalePageWrapper>(itemView) {

    private val mSalePageItemView: SalePageItemView =
        itemView.findViewById(R.id.shoppingcart_salepage_item_view)

    override fun bind(wrapper: InsufficientPointsSalePageWrapper) {
        // The base binding runs first, and the listener is handed over again on every bind rather
        // than once.
        super.bind(wrapper)
        mSalePageItemView.bind(wrapper, mListener, 25)
    }
}
