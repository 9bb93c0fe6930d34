package com.torlanix.module.shoppingcart.ui.checksalepage

import android.os.Bundle
import android.widget.Toast
import com.torlanix.AppInitializer
import com.torlanix.base.modules.session.CartEvent
import com.torlanix.base.modules.session.CartItem
import com.torlanix.base.modules.session.IShoppingCartDataManager
import com.torlanix.base.modules.session.OnFetchShoppingCartListener
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.callback.CartEmptyListener
import com.torlanix.module.shoppingcart.ui.ShoppingCartView
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.LoyaltyPointContract
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.LoyaltyPointPresenterImpl

/**
 * Step 1 of the cart: loads the kept cart through the host's cart requests, builds the list rows
 * from it and turns the user's row actions into the screen's requests and the kept cart's changes.
 */
class ShoppingCartCheckSalePagePresenter(
    private val view: ShoppingCartCheckSalePageContract.View,
    private val dataManager: IShoppingCartDataManager,
    private val cartApi: ShoppingCartView?
) : ShoppingCartCheckSalePageContract.Presenter, OnFetchShoppingCartListener {

    override val items = ArrayList<CartItem>()

    private var shoppingCart: ShoppingCartV4? = null

    private val emptyListener = object : CartEmptyListener {
        override fun onCartEmpty() {
            view.closeProgressBar()
            view.showEmptyView()
        }
    }

    override fun start() {
        reloadCart()
    }

    override fun refresh() {
        view.openProgressBar()
        cartApi?.fetchShoppingCart(this)
    }

    override fun reloadCart() {
        view.openProgressBar()
        cartApi?.fetchCartDetail(this, emptyListener)
    }

    override fun onFetchShoppingCart(shoppingCartV4: ShoppingCartV4) {
        shoppingCart = shoppingCartV4
        // A fetched cart answers API5001 (API5004: the server took the cart's coupon off since, ask
        // again), one worked out again API5011, or API5012 with why the chosen coupon was taken off.
        when (ApiReturnCode.from(shoppingCartV4.returnCode)) {
            ApiReturnCode.API5004 -> {
                cartApi?.fetchShoppingCart(this)
                return
            }
            ApiReturnCode.API5012 -> view.showConfirmMessageDialogue(shoppingCartV4.message)
            ApiReturnCode.API5001, ApiReturnCode.API5011 -> {}
            else -> {
                view.closeProgressBar()
                view.showCustomizedSingleButtonAlert()
                return
            }
        }
        val data = shoppingCartV4.shoppingCartData
        if (data == null || (data.salePageGroupList.isNullOrEmpty() && data.salePageGiftECouponGroupList.isNullOrEmpty()
                    && data.soldoutSalePageList.isNullOrEmpty() && data.unMappingCheckoutSalePageList.isNullOrEmpty()
                    && data.insufficientPointsSalePageList.isNullOrEmpty())) {
            view.closeProgressBar()
            view.showEmptyView()
            return
        }
        view.refreshShoppingCartTopBar(shoppingCartV4)
        view.onFetchShoppingCartFinish(shoppingCartV4)
    }

    override fun clearItems() {
        items.clear()
    }

    /**
     * The host passes whether the chosen shipping has no room for a temperature group; the sale
     * page rows of the cart follow.
     */
    override fun bindArguments(arguments: Bundle?) {
        if (arguments?.getBoolean(NO_SPACE) == true) {
            view.showNoTemperatureSpaceError()
        } else {
            view.hideNoTemperatureSpaceError()
        }
        val wrapper = ShoppingCartDataWrapperV2(shoppingCart, dataManager)
        items.addAll(wrapper.fetchSalePageItemList())
        // What is left to spend for free delivery: the chosen delivery types that have not reached it.
        val data = shoppingCart?.shoppingCartData
        val shippingGroup = data?.selectedCheckoutShippingTypeGroup
        if (data != null && shippingGroup != null && wrapper.isShowFreeShippingHint()) {
            val short = shippingGroup.deliveryTypeLists.filter { it.isSelected && it.isReachFreeFee == false }
            items.addAll(wrapper.sortDeliveryTypeList(ArrayList(short), data.salePageGroupList,
                data.checkoutType.displayShippingTypeList))
        }
        items.addAll(wrapper.fetchUnMappingSalePageItemList(AppInitializer.context))
        items.addAll(wrapper.fetchInsufficientPointsSalePageItemList())
        items.addAll(wrapper.fetchSoldOutSalePageList())
    }

    override fun resetPromotions() {
        val wrapper = ShoppingCartDataWrapperV2(shoppingCart, dataManager)
        items.addAll(wrapper.fetchPromotionList())
        items.addAll(wrapper.fetchECouponList())
        items.addAll(wrapper.fetchGiftECouponList())
        val data = shoppingCart?.shoppingCartData ?: return
        // The points row: its toggle is kept in the cart, which the server then works out again.
        data.loyaltyPoint?.let { points ->
            items.add(TicketSpacerItem(LoyaltyPointPresenterImpl(data, LoyaltyPointContract.CheckedListener { checked ->
                if (checked != points.isUsing) {
                    dataManager.updateLoyaltyPointIsUsing(checked)
                    reloadCart()
                }
            })))
        }
        // The totals with each discount last (the buy-extra offers go after it).
        items.add(LoyaltyPointItem(data, wrapper.settingItemPadding(14)))
    }

    /** Sold-out or unmapped items keep the cart from going on, which the next-step button shows. */
    override fun refreshStatus() {
        view.hideBottomErrorText()
        val data = shoppingCart?.shoppingCartData
        if (data == null || !data.soldoutSalePageList.isNullOrEmpty() || !data.unMappingCheckoutSalePageList.isNullOrEmpty()) {
            view.tintNextStepBtnDisable()
        } else {
            view.tintNextStepBtnEnable()
        }
    }

    override fun getLastItemIndex(vararg viewTypes: Int): Int {
        return items.indexOfLast { it.viewType in viewTypes }
    }

    override fun insertItem(index: Int, item: CartItem) {
        items.add(index, item)
    }

    override fun canShow(shoppingCartV4: ShoppingCartV4?): Boolean {
        return shoppingCartV4?.shoppingCartData?.salePageGroupList?.isNotEmpty() == true
    }

    /** Gift-coupon items leave the kept cart, which is then worked out again. */
    override fun removeSalePage(salePageId: Int) {
        dataManager.removeSalePageGiftItem(salePageId)
        reloadCart()
    }

    /** The row's plus: one more is asked of the server, which may refuse (the quantity goes back then). */
    override fun selectEvent(wrapper: CartEvent) {
        changeQty(wrapper, 1)
    }

    /** The row's minus: one less, asked of the server the same way. */
    override fun removeEvent(wrapper: CartEvent) {
        changeQty(wrapper, -1)
    }

    private fun changeQty(wrapper: CartEvent, step: Int) {
        val originalQty = wrapper.qty
        wrapper.setQty(originalQty + step)
        view.updateShoppingCartQty(wrapper, originalQty)
    }

    /** The server took the new quantity: the kept cart gets it too. */
    override fun updateEvent(wrapper: CartEvent) {
        dataManager.updateSalePageQty(wrapper)
    }

    /** The server removed the item: it leaves the kept cart (the list follows when the cart loads again). */
    override fun updateEventQty(wrapper: CartEvent, swipePosition: Int) {
        dataManager.removeSalePageItem(wrapper)
    }

    override fun deleteEvent(wrapper: CartEvent, viewType: Int) {
        view.fetchRemoveSalePageItem(wrapper, optionalTypeDef(wrapper), optionalTypeId(wrapper), items.indexOf(wrapper))
    }

    override fun moveEventToFavorite(wrapper: CartEvent, viewType: Int) {
        view.fetchSalePageAddFavoriteAndRemoveItem(wrapper, optionalTypeDef(wrapper), optionalTypeId(wrapper), items.indexOf(wrapper))
    }

    /**
     * Sold-out items must leave the cart before checkout (the user is asked first), and every
     * regular-order item needs its delivery period.
     */
    override fun onNextStep() {
        val cart = shoppingCart ?: return
        val data = cart.shoppingCartData ?: return
        val soldOut = data.soldoutSalePageList
        if (!soldOut.isNullOrEmpty()) {
            view.showSaleSoldOutAlert(cart, soldOut)
        } else if (!dataManager.isAllSalePageSelectedPeriod()) {
            view.showToast(AppInitializer.context.getString(R.string.shoppingcart_regular_order_select_period), Toast.LENGTH_SHORT)
        } else if (data.unMappingCheckoutSalePageList.isNullOrEmpty()) {
            // The next step has the server work the kept cart out again (its choices and totals) as it opens.
            dataManager.setRoute(IShoppingCartDataManager.AppRoute.Calculate)
            view.gotoCheckoutAndDeliveryPage(cart)
        }
    }

    private fun optionalTypeDef(wrapper: CartEvent) = if (wrapper.isPointsPayPair) "PointsPay" else ""

    private fun optionalTypeId(wrapper: CartEvent) = if (wrapper.isPointsPayPair) wrapper.pointsPayId else 0

    companion object {
        const val NO_SPACE = "com.torlanix.shoppingcartv4.nospace"
    }
}
