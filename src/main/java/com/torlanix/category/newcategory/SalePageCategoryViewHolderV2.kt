package com.torlanix.category.newcategory

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.data.shopcategory.SalePage2

/**
 * The rows of SalePageCategoryAdapterV2: the header picture, the result count and the product
 * cards.
 */
sealed class SalePageCategoryViewHolderV2(view: View) : RecyclerView.ViewHolder(view) {

    class HeaderViewHolder(view: View) : SalePageCategoryViewHolderV2(view) {
        var item: CategoryHeaderItem? = null
        val imageView: ImageView = view.findViewById(R.id.salepage_list_header_image)
    }

    class CountViewHolder(view: View) : SalePageCategoryViewHolderV2(view) {
        val textView: TextView = view.findViewById(R.id.salepage_list_count_title)
    }

    /**
     * A product card; a tap reports its sale page and adapter position to the click listener.
     */
    class ItemViewHolder(
        view: View,
        private val clickListener: SalePageCategoryAdapterV2.OnItemClickListener?,
        val listNameForTrack: String,
        val viewTypeForTrack: String
    ) : SalePageCategoryViewHolderV2(view) {
        var item: SalePageCategoryDataHolder<SalePage2>? = null

        init {
            view.setOnClickListener {
                item?.let { clickListener?.onItemClick(it.data, adapterPosition) }
            }
        }
    }
}
