/*
 * Shows a PromotionSalePageWrapper's sale page in a PromotionProductItem and sends clicks to the
 * adapter's item click listener. The click on the whole item is set once, in init, and reads
 * mData, so it depends on bindView having run first. The add button's listener is rebuilt on each
 * bind to capture that wrapper and position. Each bind also reports the item view.
 */
package com.torlanix.module.promotion.ui.v3.viewholder

import android.view.View
import com.torlanix.analytics.ItemViewCallback as OnItemViewListener
import com.torlanix.data.model.promotion.v3.SalePage
import com.torlanix.module.promotion.ui.v3.PromoteDetailAdapter
import com.torlanix.module.promotion.ui.v3.ui.PromotionProductItem
import com.torlanix.module.promotion.ui.v3.wrapper.PromotionSalePageWrapper

class PromotionSalePageViewHolder(
    private val mItemView: PromotionProductItem,
    private val mPromoteItemClickListener: PromoteDetailAdapter.PromoteItemClickListener?,
    private val mOnItemViewListener: OnItemViewListener<SalePage>?,
) : IPromotionViewHolder<PromotionSalePageWrapper>(mItemView) {
    private lateinit var mData: SalePage

    /**
     * The listener reads mData when the click happens, so it follows the latest bind without being
     * set again.
     */
    init {
        mItemView.setOnClickListener {
            mPromoteItemClickListener?.onSalePageItem(mData)
        }
    }

    override fun bindView(wrapper: PromotionSalePageWrapper, position: Int) {
        mData = wrapper.result
        mItemView.setData(wrapper)

        val listener = View.OnClickListener {
            mPromoteItemClickListener?.onAddClick(wrapper, position)
        }

        // Setting null for sold-out items drops any add listener left over from an earlier bind of
        // this holder.
        if (mData.isSoldOut) {
            mItemView.mPromoteSalePageAddWording.setOnClickListener(null)
        } else {
            mItemView.mPromoteSalePageAddWording.setOnClickListener(listener)
        }
        mOnItemViewListener?.onItemView(wrapper.result, position)
    }
}
