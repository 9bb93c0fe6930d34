/*
 * View holder for a product row that sends whole-row taps to the adapter's optional listener as
 * onProductClick with the current SalePage. The click listener is attached once in init and reads
 * data at tap time, so data must be set when binding. A tap while data is null or the listener is
 * absent does nothing.
 */
package com.torlanix.module.coupon.ui.product.mapping

import android.view.View
import com.torlanix.analytics.ItemViewCallback as OnItemViewListener
import com.torlanix.data.shopcategory.SalePage2 as SalePage
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

class CouponProductProductViewHolder internal constructor(
    itemView: View,
    private val itemClickListener: CouponProductAdapter.OnItemClickListener?,
    val itemViewListener: OnItemViewListener<SalePage>?,
    val from: String,
    val viewTypeForFA: String
) : CouponProductViewHolder<SalePage>(itemView) {

    var data: SalePage? = null

    init {
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (itemClickListener != null) {
                    // Copied to a local so the null check and the call see the same value, since
                    // data is a mutable var.
                    val salePage = data
                    if (salePage != null) {
                        val position: Int = adapterPosition
                        itemClickListener.onProductClick(salePage)
                    }
                }
            }
        })
    }
}
