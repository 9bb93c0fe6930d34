/*
 * Holds the views of one basket row and turns taps on its delete, minus and plus buttons into
 * calls on the shared basket item click listener. Each listener class captures the holder and one
 * sale page, and reads the holder's adapter position or plus-button state only when tapped.
 * Binding code has to set maxQty and the plus button's activated state before taps arrive, since
 * the plus listener relies on both.
 */
package com.torlanix.module.promotion.ui.v3.basket

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage
import com.torlanix.module.promotion.R

/**
 * Promotion Basket Item View Holder
 */
class PromotionBasketItemViewHolder(view: View, mListener: PromotionBasketLayout.OnBasketItemClickListener) : RecyclerView.ViewHolder(view) {

    // largest quantity allowed for this item, reported when plus is tapped while inactive
    internal var maxQty: Int = 0

    /**
     * Kept private, yet the nested listener classes still reach it through their holder reference,
     * because Kotlin nested classes may read an outer class's private members.
     */
    private val listener = mListener

    internal val pic: ImageView = view.findViewById(R.id.basket_item_pic)

    internal val delete: ImageView = view.findViewById(R.id.basket_item_delete)

    internal val price: TextView = view.findViewById(R.id.basket_item_price)

    internal val qty: TextView = view.findViewById(R.id.basket_item_qty)

    internal val sku: TextView = view.findViewById(R.id.basket_item_sku)

    internal val title: TextView = view.findViewById(R.id.basket_item_title)

    internal val qtyMinus: ImageView = view.findViewById(R.id.basket_item_qty_minus)

    internal val qtyPlus: ImageView = view.findViewById(R.id.basket_item_qty_plus)

    // groups
    internal val groupFlagIcon: ImageView = view.findViewById(R.id.promotion_group_flag_icon)

    internal val groupHintLine: View = view.findViewById(R.id.promotion_group_hint_line)

    internal val groupName: TextView = view.findViewById(R.id.promotion_group_name)

    internal class DeleteClickListener(
        private val holder: PromotionBasketItemViewHolder,
        private val salePage: PromotionEngineCalculateSalePage) : View.OnClickListener {

        override fun onClick(view: View?) {
            // The adapter position is read at tap time rather than at bind time, so it follows the
            // row if it moved after binding.
            holder.listener.onDeleteItemClick(
                salePageId = salePage.salePageId,
                skuId = salePage.saleProductSKUId,
                position = holder.adapterPosition,
                productName = salePage.saleProductTitle ?: "")
        }
    }

    internal class QtyMinusClickListener(
        private val holder: PromotionBasketItemViewHolder,
        private val salePage: PromotionEngineCalculateSalePage) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Only a quantity of exactly 1 opens the move-to-favourites-or-delete dialog instead
            // of subtracting; at quantity 2 a tap calls onSubtractQtyClick.
            if (salePage.qty == 1) {
                holder.listener.onShowMoveToFavAndDeleteItemDialog(
                    salePageId = salePage.salePageId,
                    skuId = salePage.saleProductSKUId,
                    productName = salePage.saleProductTitle ?: "",
                    position = holder.adapterPosition)

            } else {
                // The ids are converted with toInt here, while the delete and dialog callbacks
                // receive them unconverted.
                holder.listener.onSubtractQtyClick(
                    salePageId = salePage.salePageId.toInt(),
                    skuId = salePage.saleProductSKUId.toInt(),
                    displayTitle = salePage.skuDisplayTitle,
                    price = salePage.price,
                    imageUrl = salePage.salePageImageUrl,
                    productName = salePage.saleProductTitle ?: "",
                    maxLimit = salePage.maxQty
                )
            }
        }
    }

    internal class QtyPlusClickListener(
        private val holder: PromotionBasketItemViewHolder,
        private val salePage: PromotionEngineCalculateSalePage) : View.OnClickListener {

        override fun onClick(view: View?) {
            // The activated flag alone picks the branch, whatever the sale page's quantity is.
            if (holder.qtyPlus.isActivated) {
                holder.listener.onAddQtyClick(
                    salePageId = salePage.salePageId.toInt(),
                    skuId = salePage.saleProductSKUId.toInt(),
                    displayTitle = salePage.skuDisplayTitle,
                    price = salePage.price,
                    imageUrl = salePage.salePageImageUrl,
                    productName = salePage.saleProductTitle ?: "",
                    maxLimit = salePage.maxQty
                )
            } else {
                // This uses the holder's maxQty field, not salePage.maxQty, so a holder whose
                // field was never set reports 0.
                holder.listener.onShowMaxQtyToast(
                    maxQty = holder.maxQty
                )
            }
        }
    }
}
