/*
 * Shows a RecyclerView list of sale-page rows, with an optional header image and a count row
 * placed among product cards. getItemViewType turns each holder's type field and its position into
 * a view type: 3 for the header, 4 for the count row, and otherwise the adapter-wide
 * currentViewType. onCreateViewHolder builds the matching card or inflates a layout, and
 * onBindViewHolder casts the holder and the item to the matching classes before filling them.
 * Product rows are filled through bindItemViewHolder and reported to itemViewListener.
 * listNameForTrack and viewTypeForTrack must be set before any product card holder is created, and
 * items grows only through addItems.
 */
package com.torlanix.category.newcategory

import com.torlanix.R

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.analytics.ItemViewCallback as OnItemViewListener
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.views.productinfo.IProductInfoImageList as ProductInfoImageList
import com.torlanix.category.SalePageListItemWrapper
import com.torlanix.category.productcardcomponent.ProductCardComponentView as SalePageBaseItemCardView
import unnamed.SmallProductCardComponentView as SalePageGridItemCardView
import unnamed.SmallProductCardComponentView as SalePageLargeItemCardView
import com.torlanix.category.ui.ListProductCardComponentView as SalePageSmallItemCardView
import com.torlanix.category.newcategory.CategoryHeaderItem as HeaderSalePageCategoryDataHolder
import com.torlanix.data.shopcategory.SalePage2 as SalePage
import com.torlanix.helper.ButtonStyler
import com.torlanix.AppInitializer

class SalePageCategoryAdapterV2 : RecyclerView.Adapter<SalePageCategoryViewHolderV2>() {

    /**
     * View type for every row that is neither header nor count. onCreateViewHolder maps 0 to grid
     * cards, 1 to small list cards and 2 to large cards, and any other value also gives small list
     * cards.
     */
    @JvmField
    var currentViewType: Int = 0
    @JvmField
    var listNameForTrack: String? = null
    /**
     * Passed with listNameForTrack into every ItemViewHolder. Both are dereferenced with !!, so a
     * null value when a card holder is created throws.
     */
    @JvmField
    var viewTypeForTrack: String? = null
    @JvmField
    var itemViewListener: OnItemViewListener<SalePageCategoryDataHolder<*>>? = null
    @JvmField
    var itemClickListener: OnItemClickListener? = null
    /**
     * Indexed directly by adapter position, so row N is always items[N], including any header or
     * count entries.
     */
    @JvmField
    val items: MutableList<SalePageCategoryDataHolder<*>> = ArrayList()

    override fun onBindViewHolder(holder: SalePageCategoryViewHolderV2, position: Int) {
        val item = items[position]
        // Each branch casts the item to the class its view type implies. For example, a type 1
        // entry at position 0 must be a HeaderSalePageCategoryDataHolder, or the cast throws.
        when (getItemViewType(position)) {
            3 -> {
                val headerHolder = holder as SalePageCategoryViewHolderV2.HeaderViewHolder
                headerHolder.item = item as HeaderSalePageCategoryDataHolder
                headerHolder.imageView.visibility = View.VISIBLE
                ImageLoader.with(headerHolder.itemView.context)
                    .load(("https:" + item.picUrl), headerHolder.imageView)

            }
            4 -> {
                val countViewHolder = holder as SalePageCategoryViewHolderV2.CountViewHolder
                val countablePageItemSalePageCategoryDataHolder =
                        item as CountablePageItemSalePageCategoryDataHolder
                if (countablePageItemSalePageCategoryDataHolder is CountablePageItemSalePageCategoryDataHolder) {
                    val spItemCount = countablePageItemSalePageCategoryDataHolder.size
                    val resources = AppInitializer.application.resources
                    val head = SpannableString(resources.getString(R.string.search_salepage_count_head)).apply {
                        setSpan(ForegroundColorSpan(Color.parseColor("#666666")),
                                0,
                                this.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    val end = SpannableString(resources.getString(R.string.search_salepage_count_end)).apply {
                        setSpan(ForegroundColorSpan(Color.parseColor("#666666")),
                                0,
                                this.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    // Joins grey head text, the red count and grey end text. With size 12, only
                    // the "12" is red.
                    countViewHolder.textView.text = TextUtils.concat(
                            head,
                            SpannableString(spItemCount.toString()).apply { setSpan(ForegroundColorSpan(Color.parseColor("#ff5353")),
                                    0,
                                    this.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) },
                            end)
                }
            }
            else -> {
                val itemViewHolder = holder as SalePageCategoryViewHolderV2.ItemViewHolder
                val currentItem: SalePageCategoryDataHolder<SalePage> = item as SalePageItemSalePageCategoryDataHolder
                itemViewHolder.item = currentItem
                bindItemViewHolder(
                        itemViewHolder,
                        position,
                        currentItem.salePage)
            }
        }
        itemViewListener?.let {
            // Header and count rows are never reported, only product cards.
            if (holder is SalePageCategoryViewHolderV2.ItemViewHolder) {
                // A header in the first row shifts the tracked position by one
                itemViewListener?.onItemView(item, if (getItemViewType(0) == 3) {
                    position - 1
                } else {
                    position
                })
            }
        }
    }

    /**
     * Types 0 and 2 build the same card class under two import aliases. Product holders capture
     * itemClickListener and the tracking names at creation, so changing those fields later affects
     * only holders created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalePageCategoryViewHolderV2 {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val itemView = SalePageGridItemCardView(parent.context)
                SalePageCategoryViewHolderV2.ItemViewHolder(
                        itemView,
                        itemClickListener,
                        listNameForTrack!!,
                        viewTypeForTrack!!)
            }
            1 -> {
                val itemView = SalePageSmallItemCardView(parent.context)
                SalePageCategoryViewHolderV2.ItemViewHolder(
                        itemView,
                        itemClickListener,
                        listNameForTrack!!,
                        viewTypeForTrack!!)
            }
            2 -> {
                val itemView = SalePageLargeItemCardView(parent.context)
                SalePageCategoryViewHolderV2.ItemViewHolder(
                        itemView,
                        itemClickListener,
                        listNameForTrack!!,
                        viewTypeForTrack!!)
            }
            3 -> {
                val view = inflater.inflate(R.layout.salepage_list_header_item, parent, false)
                SalePageCategoryViewHolderV2.HeaderViewHolder(view)
            }
            4 -> {
                val view = inflater.inflate(R.layout.salepage_list_count_item, parent, false)
                SalePageCategoryViewHolderV2.CountViewHolder(view)
            }
            else -> {
                val itemView = SalePageSmallItemCardView(parent.context)
                SalePageCategoryViewHolderV2.ItemViewHolder(
                        itemView,
                        itemClickListener,
                        listNameForTrack!!,
                        viewTypeForTrack!!)
            }
        }
    }

    /**
     * A type 1 entry is a header only at position 0; anywhere else it falls through to
     * currentViewType. For example, types [1, 2, 0] with currentViewType 1 give 3, 4, 1. Positions
     * past the end of the list also return currentViewType.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.isEmpty() || items.size <= position) {
            return currentViewType
        }
        if (items[position].type == 1 && position == 0) {
            return 3
        }
        if (items[position].type == 2) {
            return 4
        }
        return currentViewType
    }

    override fun getItemCount() = items.size

    /**
     * Appends to the existing list rather than replacing it. notifyDataSetChanged then rebinds
     * every row, not only the new ones.
     */
    fun addItems(items: List<SalePageCategoryDataHolder<*>>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Casts the item view to ProductCardComponentView, so every product card class built in
     * onCreateViewHolder must be one. It styles the card by position, binds the wrapper with the
     * holder's tracking names and applies the sold-out state, then sets pictures. A card that is a
     * ProductInfoImageList with a non-null picList gets the whole list plus the sale-page id; any
     * other case gets one picture through setPic.
     */
    private fun bindItemViewHolder(itemViewHolder: SalePageCategoryViewHolderV2.ItemViewHolder,
                                   position: Int,
                                   data: SalePage) {
        val wrapper = SalePageListItemWrapper(data)
        (itemViewHolder.itemView as SalePageBaseItemCardView).apply {
            ButtonStyler.styleButton(this, position)
            bind(wrapper,
                    itemViewHolder.listNameForTrack,
                    itemViewHolder.viewTypeForTrack)
            setSoldOut(wrapper)
            if (this is ProductInfoImageList && data.picList != null) {
                setImageUrls(data.picList)
                setSalePageId(data.salePageId.toString())
            } else {
                setPic(wrapper)
            }
        }
    }


    /**
     * Implemented by the caller, assigned through itemClickListener, and handed to each
     * ItemViewHolder when it is created.
     */
    interface OnItemClickListener {
        fun onItemClick(data: SalePage, index: Int)
    }

    companion object
}
