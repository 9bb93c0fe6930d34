/*
 * Binds a list of PhpCouponItem to ticket rows, all of one kind. Every holder is a
 * NormalViewHolder built with the click callback and the adapter type, and binding passes each
 * item with the shared image loader.
 */
package com.torlanix.module.coupon.ui.list.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.utils.ImageLoader
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.list.viewholder.StoreCouponListViewHolder

/**
 * The shop's store coupons as tickets; a tapped ticket is handed to the item click.
 */
class StoreCouponListAdapter(
    private val imageLoader: ImageLoader,
    private val itemClick: CouponListItemClick?,
    private val adapterType: Int
) : RecyclerView.Adapter<StoreCouponListViewHolder>() {

    interface CouponListItemClick {
        fun onItemClick(item: PhpCouponItem)
    }

    /**
     * Assigning this list does not notify the RecyclerView. The caller must call a notify method
     * afterwards, as StoreCouponListFragment does with notifyDataSetChanged.
     */
    var items: List<PhpCouponItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreCouponListViewHolder =
        StoreCouponListViewHolder.NormalViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.store_coupon_ticket, parent, false),
            itemClick,
            adapterType
        )

    override fun onBindViewHolder(holder: StoreCouponListViewHolder, position: Int) {
        holder.bindView(items[position], imageLoader)
    }

    override fun getItemCount(): Int = items.size
}
