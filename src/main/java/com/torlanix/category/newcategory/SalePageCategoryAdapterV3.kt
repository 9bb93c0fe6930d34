/*
 * Adapter for a shop category list: an optional header picture, then product cards.
 * getItemViewType makes a header row HEADER and gives every other row the current card type.
 * onCreateViewHolder turns that type into an inflated header or a card view, and onBindViewHolder
 * binds the data and sets the taps. Product positions sent to the listeners leave out the header,
 * so they count products only.
 */
package com.torlanix.category.newcategory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.base.utils.ImageLoader
import com.torlanix.category.productcardcomponent.ProductCardComponentView
import com.torlanix.category.productcardcomponent.ProductCardItem
import com.torlanix.category.ui.ListProductCardComponentView
import com.torlanix.event.SalePageHeadClickEvent
import de.greenrobot.event.EventBus
import unnamed.SmallProductCardComponentView

/**
 * Rows of a shop category page: an optional header picture at the top, then the product cards in
 * the chosen layout (large, grid or list).
 */
class SalePageCategoryAdapterV3 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * value is the int handed to RecyclerView as the view type, and fromValue maps it back.
     */
    enum class ViewType(val value: Int) {
        HEADER(0),
        LARGE(1),
        GRID(2),
        LIST(3);

        companion object {
            fun fromValue(value: Int): ViewType? = values().firstOrNull { it.value == value }
        }
    }

    fun interface ItemClickListener {
        fun onItemClick(salePageId: Int, title: String?, position: Int)
    }

    fun interface ItemViewListener {
        fun onItemView(holder: SalePageCategoryDataHolder<*>, position: Int)
    }

    /**
     * Code that changes this list directly must notify the adapter itself; addItems and clear
     * already do.
     */
    @JvmField
    val items: MutableList<SalePageCategoryDataHolder<*>> = ArrayList()

    @JvmField
    var itemClickListener: ItemClickListener? = null

    @JvmField
    var itemViewListener: ItemViewListener? = null

    /**
     * Screen name logged with favorite taps.
     */
    @JvmField
    var fromTrack: String? = null

    private var favoriteFrom: String? = null

    /**
     * All non-header rows use this type. applyViewType does not notify, so rows already shown keep
     * their old type until the adapter is notified.
     */
    private var cardType: ViewType = ViewType.GRID

    fun setFrom(from: String) {
        favoriteFrom = from
    }

    fun applyViewType(viewType: ViewType) {
        cardType = viewType
    }

    fun addItems(newItems: List<ProductCardItem>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * With no rows, position 0 reports the card type.
     */
    override fun getItemViewType(position: Int): Int {
        // getOrNull keeps positions outside the list from throwing; such positions get the card
        // type.
        val item = items.getOrNull(position)
        return if (item is CategoryHeaderItem) ViewType.HEADER.value else cardType.value
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only LIST gets the list card. LARGE, GRID and any unknown value get the small card.
        return when (ViewType.fromValue(viewType)) {
            ViewType.HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.salepage_list_header_item, parent, false)
            )
            ViewType.LIST -> CardViewHolder(ListProductCardComponentView(parent.context))
            else -> CardViewHolder(SmallProductCardComponentView(parent.context))
        }.also {
            // Full width and wrapping height are set here because the card views are built in code
            // with no parent params.
            it.itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HeaderViewHolder -> holder.bind(item as CategoryHeaderItem)
            is CardViewHolder -> {
                val card = item as ProductCardItem
                holder.card.bind(card, favoriteFrom, fromTrack)
                // Product positions leave out the header row.
                val productPosition = if (items.firstOrNull() is CategoryHeaderItem) position - 1 else position
                // The listener is replaced on every bind, so a recycled card reports its current
                // product and position.
                holder.card.setOnClickListener {
                    itemClickListener?.onItemClick(card.salePage.salePageId, card.salePage.title, productPosition)
                }
                // Called on every bind, so a row that is rebound after scrolling back is reported
                // again.
                itemViewListener?.onItemView(card, productPosition)
            }
        }
    }

    private class CardViewHolder(val card: ProductCardComponentView) : RecyclerView.ViewHolder(card)

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = view.findViewById<ImageView>(R.id.salepage_list_header_image)!!

        fun bind(item: CategoryHeaderItem) {
            val template = item.data
            val width = itemView.resources.displayMetrics.widthPixels
            // Height keeps the picture's aspect at screen width using integer division. For
            // example, width 1080 and a 750x300 picture give 432; a missing size gives 1080 / 3 =
            // 360.
            imageView.layoutParams.height = if (template.picWidth > 0 && template.picHeight > 0) {
                width * template.picHeight / template.picWidth
            } else {
                width / 3
            }
            // The placeholder is set first so a recycled header never shows the old picture; it
            // stays when picUrl is empty.
            imageView.setImageResource(R.drawable.bg_default)
            if (item.picUrl.isNotEmpty()) {
                ImageLoader.with(itemView.context).load(item.picUrl, imageView)
            }
            itemView.setOnClickListener { EventBus.getDefault().post(SalePageHeadClickEvent(template)) }
        }
    }
}
