package com.torlanix.module.coupon.ui.product.mapping

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

/**
 * The row shown where a coupon lists no products: why, and for an in-store coupon the way to
 * the stores.
 */
class ProductEmptyViewHolder internal constructor(
    itemView: View,
    private val itemClickListener: CouponProductAdapter.OnItemClickListener?
) : CouponProductViewHolder<Coupon>(itemView) {

    val emptyText: TextView = itemView.findViewById(R.id.coupon_product_empty_text)
    val emptyImage: ImageView = itemView.findViewById(R.id.coupon_product_empty_image)
    val goToStoreButton: TextView = itemView.findViewById(R.id.coupon_product_go_to_store_text)
    val actionButton: Button = itemView.findViewById(R.id.coupon_product_empty_action)

    /** Opens the stores the coupon is used in. */
    inner class SeeStoreClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            itemClickListener?.onGoToStoreListClick()
        }
    }
}
