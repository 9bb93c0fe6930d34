package com.torlanix.module.shoppingcart.ui.checksalepage.giftcouponchooser

import com.torlanix.TorlaNixApp
import com.torlanix.base.modules.session.IShoppingCartDataManager

class GiftCouponChooserRepo {
    /**
     * Fetched once from the app singleton when the repo is constructed.
     */
    private val shoppingCartDataManager: IShoppingCartDataManager =
        TorlaNixApp.getInstance().shoppingCartDataManager
}
