package com.torlanix.base.modules.session

import com.torlanix.base.modulecontract.shoppingcart.IShoppingCartSalePageWrapper
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod
import com.torlanix.data.model.shoppingcart.v4.ShippingArea
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4

/**
 * The shopping cart as the app keeps it between the cart screens: the server's cart and the
 * user's choices on it (checkout type, shipping, gifts, coupon, delivery periods, points).
 */
interface IShoppingCartDataManager {

    /**
     * Whether the cart screens must load the cart again.
     */
    enum class ShoppingCartRefreshStatus {
        ShouldRefresh,
        Refreshed
    }

    fun getShoppingCartStatus(): ShoppingCartRefreshStatus

    /**
     * What a cart screen does with the cart when it shows again: load it from the server, have
     * the server work the kept cart out again with the choices made, or show the kept cart.
     */
    enum class AppRoute {
        GetShoppingCart,
        Calculate,
        FromJson
    }

    fun getRoute(): AppRoute

    fun setRoute(route: AppRoute)

    fun setShouldRefreshShoppingCart(status: ShoppingCartRefreshStatus)

    fun updateSalePageQty(wrapper: IShoppingCartSalePageWrapper?)

    fun setDefaultData(data: String?)

    fun getDefaultData(): String?

    fun getShoppingCart(): ShoppingCartV4?

    fun updateSelectedCheckOut(position: Int)

    fun updateSelectedCheckoutShippingTypeGroup(selectPosition: Int, map: HashMap<String, Boolean>)

    fun updateSelectedShipping(position: Int)

    fun updateSelectedShippingWithDeliveryTypeId(deliverTypeId: Int)

    fun updateSelectedSalePageGiftItem(giftItemSelectionMap: HashMap<Long, Boolean>)

    fun removeSalePageGiftItem(salePageId: Int)

    fun removeSalePageItem(wrapper: IShoppingCartSalePageWrapper)

    fun removeCanNotCheckOutSaleItem(wrapper: IShoppingCartSalePageWrapper)

    fun updateSelectedEcouponSlaveId(eCouponId: Int)

    fun removeAllSoldOutSaleItem()

    fun updateSalePageSelectedPeriod(wrapper: IShoppingCartSalePageWrapper)

    fun isAllSalePageSelectedPeriod(): Boolean

    fun getSelectedDeliveryPeriodBySkuId(skuId: Long): SelectedDeliveryPeriod?

    fun updateSelectedShippingArea(shippingArea: ShippingArea)

    fun updateLoyaltyPointIsUsing(isUsing: Boolean)

    fun clearSelectedCheckoutAndDelivery()

    /** Forgets the kept cart (until the next one from the server is set). */
    fun clearCartCache()

    /** The shop of the kept cart. */
    fun getShopId(): Int
}
