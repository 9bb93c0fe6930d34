/*
 * Fills the category label of a product group's head row from its wrapper and reports taps on the
 * label to the detail adapter's listener.
 */
package com.torlanix.module.promotion.ui.v3.viewholder

import android.view.View
import android.widget.TextView
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v3.PromoteDetailAdapter
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageHeadWrapper

/**
 * The chosen category with its count; a tap asks for another.
 */
class PromotionSalePageHeadViewHolder(
    itemView: View,
    private val listener: PromoteDetailAdapter.PromoteItemClickListener?
) : IPromotionViewHolder<PromotionSalePageHeadWrapper>(itemView) {
    private val categoryView: TextView = itemView.findViewById(R.id.promote_sale_page_head_category)

    override fun bindView(wrapper: PromotionSalePageHeadWrapper, position: Int) {
        // If the wrapper has no category node, or the node has no category, the label stays empty
        // instead of showing a name and count.
        val category = wrapper.category?.category
        categoryView.text = if (category == null) "" else itemView.context.getString(
            R.string.strings_promote_promote_title, category.name, category.count)
        // The listener is nullable, so when none is given a tap does nothing.
        categoryView.setOnClickListener { listener?.onSalePageHeadClick(wrapper) }
    }
}
