package com.torlanix.module.promotion.ui.v3.basket

/**
 * Callback for a fetched selling qty.
 */
interface OnFetchSellingQtyListener {
    /**
     * Passes the fetched max buy qty.
     *
     * @param maxCount The max buy qty
     */
    fun onFetchSellingQty(maxCount: Int)
}
