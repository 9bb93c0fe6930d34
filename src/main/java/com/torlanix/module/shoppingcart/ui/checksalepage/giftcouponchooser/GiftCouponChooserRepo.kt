package com.torlanix.module.shoppingcart.ui.checksalepage.giftcouponchooser

import com.torlanix.AppInitializer
import com.torlanix.base.modules.session.IShoppingCartDataManager
import com.torlanix.data.model.ecoupon.GiftECouponDetail

class GiftCouponChooserRepo {
    /**
     * Fetched once from the app singleton when the repo is constructed.
     */
    private val shoppingCartDataManager: IShoppingCartDataManager =
        AppInitializer.getAppSettings()

    /** The cart's gift coupons, as the kept cart holds them. */
    val giftCoupons: List<GiftECouponDetail>
        get() = shoppingCartDataManager.getShoppingCart()?.shoppingCartData?.giftECouponCouponDetailList ?: emptyList()

    /** Keeps the choice (coupon id to chosen) in the kept cart, which the cart screen works out again. */
    fun saveSelection(selection: HashMap<Long, Boolean>) {
        shoppingCartDataManager.updateSelectedSalePageGiftItem(selection)
        shoppingCartDataManager.setShouldRefreshShoppingCart(IShoppingCartDataManager.ShoppingCartRefreshStatus.ShouldRefresh)
    }
}
