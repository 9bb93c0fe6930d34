/*
 * Binds each basket line to a basket item row, in the order setData gives. setData hands over the
 * lines, the promotion's groups and the row positions where a group's run begins, and
 * onBindViewHolder reads all three to fill a row and decide whether it carries a group heading.
 * Each bound row wires its delete and quantity buttons to its holder and its line.
 */
package com.torlanix.module.promotion.ui.v3.basket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.data.model.promotion.v3.PromotionEngineGroup
import com.torlanix.module.promotion.R

/**
 * The basket's lines, group by group: the first line of a group shows the group's name.
 */
class PromotionBasketLayoutAdapter : RecyclerView.Adapter<PromotionBasketItemViewHolder>() {

    /**
     * Lateinit: onCreateViewHolder reads it, so it must be set before the first row is created or
     * Kotlin throws.
     */
    lateinit var listener: PromotionBasketLayout.OnBasketItemClickListener
    private var items: List<PromotionEngineCalculateSalePage> = emptyList()
    private var groups: List<PromotionEngineGroup> = emptyList()
    private var groupStarts: List<Int> = emptyList()

    /**
     * Replaces the three lists without notifying the RecyclerView, so rows show the new data only
     * when they are bound again.
     */
    fun setData(items: List<PromotionEngineCalculateSalePage>, groups: List<PromotionEngineGroup>, groupStarts: List<Int>) {
        this.items = items
        this.groups = groups
        this.groupStarts = groupStarts
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionBasketItemViewHolder =
        PromotionBasketItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.promotion_engine_basket_item, parent, false), listener)

    override fun onBindViewHolder(holder: PromotionBasketItemViewHolder, position: Int) {
        val item = items[position]
        ImageLoader.getInstance(holder.itemView.context).load(item.salePageImageUrl, holder.pic)
        holder.title.text = item.saleProductTitle
        holder.sku.text = item.skuDisplayTitle
        holder.price.text = PriceFormatHelper.format(item.price).withSymbol().toString()
        holder.qty.text = item.qty.toString()
        // Plus looks active only below the maximum: qty 2 of maxQty 3 is active, 3 of 3 is not.
        holder.qtyPlus.isActivated = item.qty < item.maxQty
        holder.maxQty = item.maxQty
        // New listeners on every bind, because a recycled holder would otherwise act on the line
        // it showed before.
        holder.delete.setOnClickListener(PromotionBasketItemViewHolder.DeleteClickListener(holder, item))
        holder.qtyMinus.setOnClickListener(PromotionBasketItemViewHolder.QtyMinusClickListener(holder, item))
        holder.qtyPlus.setOnClickListener(PromotionBasketItemViewHolder.QtyPlusClickListener(holder, item))
        // A group's name heads its first line, when the promotion has named groups.
        val group = groups.firstOrNull { item.salePagePromotionTags?.contains(it.tagId) == true }
        // With groupStarts [0, 3], only rows 0 and 3 can show a heading, and only if their tags
        // match a group.
        val showGroup = position in groupStarts && group != null && group.tagId.isNotEmpty()
        holder.groupName.text = group?.name.orEmpty()
        holder.groupName.visibility = if (showGroup) View.VISIBLE else View.GONE
        holder.groupFlagIcon.visibility = if (showGroup) View.VISIBLE else View.GONE
        holder.groupHintLine.visibility = if (showGroup) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = items.size
}
