/*
 * Drives a RecyclerView of promotion rows: setData stores a list of wrappers, getItemViewType
 * reads each wrapper's itemViewType, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder hands the wrapper at that position to its holder. The click listener and item
 * view listener are given to holders when they are created, so both should be set before the first
 * layout. setData must run before the list is laid out, since mList has no initial value.
 */
package com.torlanix.module.promotion.ui.v3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.analytics.ItemViewCallback as OnItemViewListener
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.data.model.promotion.v3.PromotionEngineDetailData
import com.torlanix.data.model.promotion.v3.SalePage
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v3.viewholder.CurrencyPriceDisclaimerViewHolder
import com.torlanix.module.promotion.ui.v3.viewholder.IPromotionViewHolder
import com.torlanix.module.promotion.ui.v3.viewholder.PromotionEngineEmptyViewHolder
import com.torlanix.module.promotion.ui.v3.viewholder.PromotionSalePageHeadViewHolder
import com.torlanix.module.promotion.ui.v3.viewholder.PromotionSalePageViewHolder as SalePageViewHolder
import com.torlanix.module.promotion.ui.v3.viewholder.UnknownPromotionViewHolder
import com.torlanix.module.promotion.ui.v3.wrapper.IPromotionWrapper
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageHeadWrapper
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageWrapper
import com.torlanix.module.promotion.ui.v3.ui.PromotionProductItem

class PromoteDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by getItemCount, so touching it before setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mList: List<IPromotionWrapper<*>>
    var mPromoteItemClickListener: PromoteItemClickListener? = null
    /**
     * Needed only when a SALEPAGE_VIEW holder is built; if it is unset, building that holder
     * throws.
     */
    lateinit var mItemViewListener: OnItemViewListener<SalePage>

    fun setData(data: List<IPromotionWrapper<*>>) {
        mList = data
        // Redraws every row because no diff is computed; the list is kept by reference.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // For example, a wrapper reporting type 2 gets a PromotionProductItem inside
        // SalePageViewHolder, while any type outside 1 to 4, such as 7, falls to the unknown-item
        // layout.
        val holder = when (viewType) {
            SALE_PAGE_HEAD -> {
                inflater.inflate(R.layout.promotedetail_sale_page_head_layout, parent, false)
                    .let { PromotionSalePageHeadViewHolder(it, mPromoteItemClickListener) }
            }
            SALEPAGE_VIEW -> {
                PromotionProductItem(parent.context).let {
                    SalePageViewHolder(it, mPromoteItemClickListener, mItemViewListener)
                }
            }
            CURRENCY_PRICE_DISCLAIMER -> {
                inflater.inflate(R.layout.currency_price_disclaimer_layout, parent, false).apply {
                    // Adds 10dp of padding on all four sides of the disclaimer row.
                    setPadding(
                        DisplayUtils.dpToPx(10f, parent.context.resources.displayMetrics),
                        DisplayUtils.dpToPx(10f, parent.context.resources.displayMetrics),
                        DisplayUtils.dpToPx(10f, parent.context.resources.displayMetrics),
                        DisplayUtils.dpToPx(10f, parent.context.resources.displayMetrics))
                }.let { CurrencyPriceDisclaimerViewHolder(it) }
            }
            EMPTY_VIEW -> {
                inflater.inflate(R.layout.promotion_engine_empty_layout, parent, false)
                    .let { PromotionEngineEmptyViewHolder(it) }
            }
            else -> {
                inflater.inflate(R.layout.unknown_promotion_discount_list_item, parent, false)
                    .let { UnknownPromotionViewHolder(it) }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both casts assume each holder built above implements IPromotionViewHolder and each
        // wrapper fits it; a holder that does not fails here with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val viewHolder = holder as IPromotionViewHolder<Any>
        @Suppress("UNCHECKED_CAST")
        val wrapper = mList[position] as IPromotionWrapper<Any>
        viewHolder.bindView(wrapper, position)
    }

    override fun getItemViewType(position: Int): Int = mList[position].itemViewType

    override fun getItemCount(): Int = mList.size

    /**
     * Row callbacks passed to the sale page head and sale page holders; a null listener is passed
     * through as it is.
     */
    interface PromoteItemClickListener {
        fun onDetailClick(data: PromotionEngineDetailData?)
        fun onSalePageHeadClick(data: PromotionSalePageHeadWrapper)
        fun onSalePageItem(data: SalePage)
        fun onAddClick(data: PromotionSalePageWrapper, position: Int)
        fun onCountDownFinish()
    }

    /**
     * These values must match what the wrappers report as itemViewType, since onCreateViewHolder
     * chooses the layout by them.
     */
    companion object {
        val SALE_PAGE_HEAD = 1
        val SALEPAGE_VIEW = 2
        val EMPTY_VIEW = 3
        val CURRENCY_PRICE_DISCLAIMER = 4
    }
}
