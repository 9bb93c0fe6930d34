package com.torlanix.module.promotion.ui.v3.basket

/**
 * Callback for an add that would exceed the item's buy max count.
 */
interface OnAddItemOverBuyMaxCountListener {
    /**
     * Notifies that the item to add to the basket exceeds the buy max count.
     *
     * @param maxCount The max count that can be bought of the added item
     */
    fun showOverBuyMaxCountToast(maxCount: Int)
}
