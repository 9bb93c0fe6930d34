package com.torlanix.module.coupon.ui.product.mapping

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the coupon product list showing data of type T (coupon, category or product).
 */
abstract class CouponProductViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
