/*
 * Lowers the selector's quantity by one on each click, never going below 1.
 */
package com.torlanix.product.sku

import android.view.View

internal class DecreaseQtyClickListener(private val skuView: SkuSelectorView) : View.OnClickListener {
    override fun onClick(v: View) {
        if (skuView.qtyLayout.getQty() > 1) {
            skuView.qtyLayout.setQty(skuView.qtyLayout.getQty() - 1)
        }
    }
}
