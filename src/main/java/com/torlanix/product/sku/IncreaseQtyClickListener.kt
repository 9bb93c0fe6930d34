/*
 * Raises the selector's quantity by one on each click while it is below the QtyLayout maximum. At
 * the maximum it shows a short toast naming that limit instead.
 */
package com.torlanix.product.sku

import android.view.View
import com.torlanix.R
import com.torlanix.helper.UiUtils

internal class IncreaseQtyClickListener(private val skuView: SkuSelectorView) : View.OnClickListener {

    override fun onClick(v: View) {
        val maxQty = skuView.qtyLayout.getMaxQty()
        if (skuView.qtyLayout.getQty() < maxQty) {
            skuView.qtyLayout.setQty(skuView.qtyLayout.getQty() + 1)
        } else {
            UiUtils.showShortToast(
                skuView.context,
                skuView.context.getString(R.string
                    .add_cart_supply_equals_max_quantity, maxQty)
            )
        }
    }
}
