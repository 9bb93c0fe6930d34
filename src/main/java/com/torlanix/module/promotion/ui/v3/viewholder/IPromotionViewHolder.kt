package com.torlanix.module.promotion.ui.v3.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the promotion's list, bound to its wrapper.
 */
abstract class IPromotionViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindView(wrapper: T, position: Int)
}
