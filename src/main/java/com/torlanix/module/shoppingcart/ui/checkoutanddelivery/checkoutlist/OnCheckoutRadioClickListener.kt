package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist

import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.PayTypeItem

/**
 * A tap on a pay type's row: the pay type chosen.
 */
interface OnCheckoutRadioClickListener {
    fun onPayTypeSelected(payTypeItem: PayTypeItem)
}
