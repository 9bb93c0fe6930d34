package com.torlanix.module.shoppingcart

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlanix.base.modulecontract.shoppingcart.IShoppingCartSalePageWrapper
import com.torlanix.base.modules.session.IShoppingCartDataManager

/**
 * Holds the shopping cart as the server last sent it (the whole envelope as JSON text) and the
 * edits that ShoppingCartDataManager makes on its sale pages.
 */
class ShoppingCartDataHelper {

    var shoppingCartRefreshStatus = IShoppingCartDataManager.ShoppingCartRefreshStatus.ShouldRefresh

    var shoppingCartJsonString: String? = null
        private set

    /**
     * A fresh parse of the stored cart on each read; edits reach the cart only through
     * setShoppingCartJson.
     */
    val shoppingCartJsonObject: JsonObject
        get() = JsonParser.parseString(shoppingCartJsonString ?: "{}").asJsonObject

    fun setShoppingCartJson(json: String?) {
        shoppingCartJsonString = json
    }

    /**
     * Gives the wrapper's quantity to the page of this list that the wrapper stands for.
     */
    fun updateSalePages(salePages: JsonArray?, wrapper: IShoppingCartSalePageWrapper) {
        salePages?.forEach {
            if (isSalePageOf(it, wrapper)) {
                it.asJsonObject.addProperty("Qty", wrapper.qty)
            }
        }
    }

    /**
     * True for a group that is left without sale pages once the wrapper's page is taken out of
     * it, so that removeAll drops the empty group too.
     */
    class SalePageGroupUpdater(
        @Suppress("UNUSED_PARAMETER") helper: ShoppingCartDataHelper,
        private val wrapper: IShoppingCartSalePageWrapper
    ) : (JsonElement) -> Boolean {
        override fun invoke(group: JsonElement): Boolean {
            val salePages = group.asJsonObject.getAsJsonArray("SalePageList")
            removeSalePages(salePages, wrapper)
            return salePages.size() == 0
        }
    }

    /**
     * True for the delivery period chosen for the wrapper's SKU.
     */
    class SelectedDeliveryPeriodUpdater(
        private val wrapper: IShoppingCartSalePageWrapper
    ) : (JsonElement) -> Boolean {
        override fun invoke(period: JsonElement): Boolean {
            return period.asJsonObject["SaleProductSKUId"].asLong == wrapper.skuId
        }
    }

    /**
     * Every entry of the sold-out list goes.
     */
    object SoldOutSalePageRemover : (JsonElement) -> Boolean {
        override fun invoke(salePage: JsonElement): Boolean = true
    }

    companion object {

        @JvmStatic
        fun getJsonDataObject(root: JsonObject): JsonObject {
            return root["Data"].asJsonObject
        }

        /**
         * Takes the wrapper's page out of the list.
         */
        @JvmStatic
        fun removeSalePages(salePages: JsonArray, wrapper: IShoppingCartSalePageWrapper) {
            salePages.removeAll { isSalePageOf(it, wrapper) }
        }

        /** A sale page entry is the wrapper's when both its page and its SKU are the wrapper's. */
        private fun isSalePageOf(salePage: JsonElement, wrapper: IShoppingCartSalePageWrapper): Boolean {
            val page = salePage.asJsonObject
            return page["SalePageId"].asInt == wrapper.salePageId &&
                page["SaleProductSKUId"].asLong == wrapper.skuId
        }
    }
}
