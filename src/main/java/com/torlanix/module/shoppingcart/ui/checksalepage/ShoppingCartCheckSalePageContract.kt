package com.torlanix.module.shoppingcart.ui.checksalepage

import android.content.DialogInterface
import android.os.Bundle
import com.torlanix.base.modules.session.CartEvent
import com.torlanix.base.modules.session.CartItem
import com.torlanix.data.model.shoppingcart.v4.SalePageList
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4
import java.math.BigDecimal

/**
 * Step 1 of the cart (checking the sale pages): the screen and its presenter.
 */
interface ShoppingCartCheckSalePageContract {

    interface View {
        fun openProgressBar()

        fun closeProgressBar()

        fun showEmptyView()

        fun showTotalPriceOverShippingLimitError(priceLimit: BigDecimal)

        fun showTotalPriceUnderShippingLimitError(priceLimit: BigDecimal)

        fun hideBottomErrorText()

        fun refreshShoppingCartTopBar(shoppingCartV4: ShoppingCartV4)

        fun showCustomizedSingleButtonAlert()

        fun showConfirmMessageDialogue(message: String, listener: DialogInterface.OnClickListener? = null)

        fun showShoppingCartNaviToHomeDialogue(
            message: String,
            positiveClick: DialogInterface.OnClickListener,
            neutralClick: DialogInterface.OnClickListener
        )

        fun showSaleSoldOutAlert(shoppingCartV4: ShoppingCartV4?, soldOutList: List<SalePageList>)

        fun showToast(message: String, duration: Int)

        fun tintNextStepBtnEnable()

        fun tintNextStepBtnDisable()

        fun onFetchShoppingCartFinish(shoppingCartV4: ShoppingCartV4?)

        /** Sends the item's new quantity; originalQty is put back when the server refuses it. */
        fun updateShoppingCartQty(wrapper: CartEvent, originalQty: Int)

        fun fetchRemoveSalePageItem(wrapper: CartEvent, optionalTypeDef: String, optionalTypeId: Int, swipePosition: Int)

        fun fetchSalePageAddFavoriteAndRemoveItem(wrapper: CartEvent, optionalTypeDef: String, optionalTypeId: Int, swipePosition: Int)

        fun showMoveToFavAndDeleteDialogue(wrapper: CartEvent, viewType: Int, swipePosition: Int)

        fun showNoTemperatureSpaceError()

        fun hideNoTemperatureSpaceError()

        fun gotoHome()

        fun gotoCheckoutAndDeliveryPage(shoppingCartV4: ShoppingCartV4?)
    }

    interface Presenter {
        /** The rows the list shows, in order. */
        val items: ArrayList<CartItem>

        /** Loads the cart (each time the screen is resumed). */
        fun start()

        /** Loads the cart again after a change made elsewhere (an item added from the buy-extra strip). */
        fun refresh()

        /** Works the kept cart out again on the server after a change of its items. */
        fun reloadCart()

        fun bindArguments(arguments: Bundle?)

        fun clearItems()

        fun resetPromotions()

        fun refreshStatus()

        /** The index of the last row of one of these view types; -1 when there is none. */
        fun getLastItemIndex(vararg viewTypes: Int): Int

        fun insertItem(index: Int, item: CartItem)

        fun canShow(shoppingCartV4: ShoppingCartV4?): Boolean

        fun removeSalePage(salePageId: Int)

        fun selectEvent(wrapper: CartEvent)

        fun removeEvent(wrapper: CartEvent)

        fun updateEvent(wrapper: CartEvent)

        fun updateEventQty(wrapper: CartEvent, swipePosition: Int)

        fun deleteEvent(wrapper: CartEvent, viewType: Int)

        fun moveEventToFavorite(wrapper: CartEvent, viewType: Int)

        fun onNextStep()
    }
}
