package com.torlanix.module.coupon.ui.product.mapping

import android.view.View
import android.widget.TextView
import com.torlanix.categorytree.v2.model.CategoryNode as IWrapper
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

/**
 * The category row of a coupon's products: the chosen category's name and its product count.
 */
class CategoryViewHolder internal constructor(
    itemView: View,
    private val itemClickListener: CouponProductAdapter.OnItemClickListener?
) : CouponProductViewHolder<IWrapper>(itemView) {

    val nameText: TextView = itemView.findViewById(R.id.coupon_product_category_name)
    val countText: TextView = itemView.findViewById(R.id.coupon_product_category_count)

    /** Reports the row's category when tapped. */
    inner class CategoryClickListener(private val category: IWrapper) : View.OnClickListener {
        override fun onClick(v: View?) {
            itemClickListener?.onCategoryClick(category)
        }
    }
}
