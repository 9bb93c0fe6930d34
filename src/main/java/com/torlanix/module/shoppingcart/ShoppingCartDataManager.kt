/*
 * Keeps a shopping cart as a Gson JSON tree inside ShoppingCartDataHelper and applies checkout
 * edits to it: pay and shipping group choices, delivery types, gift coupons, shipping area,
 * loyalty points, delivery periods and removal of sale pages. Every mutator follows one path: take
 * the helper's shoppingCartJsonObject, reach its "Data" object, change nodes in place, then
 * serialize the whole root with the shared gson and hand the string back through
 * setShoppingCartJson. Readers either deserialize the stored string into ShoppingCartV4 or walk
 * the JSON directly. Mutators index "Data" and its arrays without null checks, so they expect a
 * cart to have been stored first, for example through setDefaultData.
 */
package com.torlanix.module.shoppingcart

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torlanix.base.config.AppConfig
import com.torlanix.base.modules.session.IShoppingCartDataManager
import com.torlanix.base.modulecontract.shoppingcart.IShoppingCartSalePageWrapper
import com.torlanix.data.GsonProvider.gson
import com.torlanix.data.model.shoppingcart.v4.SaleProductShippingTypeDef
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod
import com.torlanix.data.model.shoppingcart.v4.ShippingArea
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.InsufficientPointsSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.SoldOutSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnMappingSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnreachPurchaseExtraAmountSalePageWrapper

/**
 * Reads and updates the shopping cart json held by [ShoppingCartDataHelper].
 */
class ShoppingCartDataManager private constructor() : IShoppingCartDataManager {
    /**
     * Owns the cart JSON and the refresh status; each manager builds its own helper.
     */
    private val shoppingCartDataHelper = ShoppingCartDataHelper()

    /**
     * Returns whatever status setShouldRefreshShoppingCart last stored on the helper.
     */
    override fun getShoppingCartStatus(): IShoppingCartDataManager.ShoppingCartRefreshStatus {
        return shoppingCartDataHelper.shoppingCartRefreshStatus
    }

    override fun setShouldRefreshShoppingCart(status: IShoppingCartDataManager.ShoppingCartRefreshStatus) {
        shoppingCartDataHelper.shoppingCartRefreshStatus = status
    }

    /**
     * Starts as GetShoppingCart and changes only through setRoute; it lives on this instance, so a
     * route set on one manager from getInstance is not seen by another.
     */
    private var route = IShoppingCartDataManager.AppRoute.GetShoppingCart

    override fun getRoute(): IShoppingCartDataManager.AppRoute = route

    override fun setRoute(route: IShoppingCartDataManager.AppRoute) {
        this.route = route
    }

    /**
     * Matching sale pages and applying the quantity is left to the helper's updateSalePages; this
     * method only picks which arrays it scans. Insufficient-points wrappers touch only
     * InsufficientPointsSalePageList, while any other wrapper is applied to the SalePageList of
     * every group in SalePageGroupList.
     */
    override fun updateSalePageQty(wrapper: IShoppingCartSalePageWrapper?) {
        val json = shoppingCartDataHelper.shoppingCartJsonObject
        // Reads "Data" directly, whereas the selection methods use getJsonDataObject.
        val data = json["Data"].asJsonObject
        if (wrapper != null) {
            if (wrapper.isInsufficientPoints) {
                shoppingCartDataHelper.updateSalePages(
                    data["InsufficientPointsSalePageList"].asJsonArray,
                    wrapper
                )
            } else {
                val itemJsonArray = data["SalePageGroupList"].asJsonArray
                itemJsonArray?.forEach {
                    val saleListArray = it.asJsonObject.getAsJsonArray("SalePageList")
                    shoppingCartDataHelper.updateSalePages(saleListArray, wrapper)
                }
            }
        }

        // Runs even for a null wrapper, in which case the JSON is written back unchanged.
        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(json))
    }

    /**
     * Stores the raw cart string as given; clearCartCache uses this same path with null.
     */
    override fun setDefaultData(data: String?) {
        shoppingCartDataHelper.setShoppingCartJson(data)
    }

    /**
     * Returns only the part getJsonDataObject picks out of the root, serialized again, not the
     * whole cart string.
     */
    override fun getDefaultData(): String? {
        val dataObject = ShoppingCartDataHelper.getJsonDataObject(shoppingCartDataHelper.shoppingCartJsonObject)
        return gson.toJson(dataObject)
    }

    /**
     * Deserializes the stored string on each call, so edits made through the mutators show up in
     * the result; Gson's fromJson gives null for a null string.
     */
    override fun getShoppingCart(): ShoppingCartV4? {
        return gson.fromJson(shoppingCartDataHelper.shoppingCartJsonString, ShoppingCartV4::class.java)
    }

    /**
     * Position indexes DisplayPayTypeList, and an index outside the list makes JsonArray.get
     * throw. For example, position 1 copies the second pay group into SelectedCheckoutPayTypeGroup
     * and replaces any earlier choice.
     */
    override fun updateSelectedCheckOut(position: Int) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = ShoppingCartDataHelper.getJsonDataObject(root)
        val checkOutType = data["CheckoutType"].asJsonObject
        val displayCheckoutSelects = checkOutType["DisplayPayTypeList"].asJsonArray
        val displaySelect = displayCheckoutSelects[position]
        // The same JsonObject is placed under the selection key, so both places serialize with the
        // same content.
        data.add("SelectedCheckoutPayTypeGroup", displaySelect)

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    /**
     * Sets IsSelected on each delivery type of the group at selectPosition from the map, keyed by
     * the type's Id as a string. An Id missing from the map gets JSON null, because addProperty
     * stores null as JsonNull. For example, with map {"3": true} and types 3 and 5, type 3 becomes
     * true and type 5 becomes null.
     */
    override fun updateSelectedCheckoutShippingTypeGroup(
        selectPosition: Int,
        map: HashMap<String, Boolean>
    ) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = ShoppingCartDataHelper.getJsonDataObject(root)
        val checkoutType = data["CheckoutType"].asJsonObject
        val displayCheckoutSelects = checkoutType["DisplayShippingTypeList"].asJsonArray
        val displaySelect = displayCheckoutSelects[selectPosition].asJsonObject
        val deliveryList = displaySelect["DeliveryTypeList"].asJsonArray

        deliveryList?.forEach {
            val item = it.asJsonObject
            // A numeric Id is read with asString, so Id 3 looks up the key "3".
            item.addProperty("IsSelected", map[item["Id"].asString])
        }
        // Stores the edited group object itself, so the new IsSelected flags appear under the
        // selection too.
        data.add("SelectedCheckoutShippingTypeGroup", displayCheckoutSelects[selectPosition])

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    /**
     * Same as updateSelectedCheckOut but for shipping groups; the delivery types' IsSelected flags
     * are left as they are.
     */
    override fun updateSelectedShipping(position: Int) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = ShoppingCartDataHelper.getJsonDataObject(root)
        val checkOutType = data["CheckoutType"].asJsonObject
        val displayShippingSelects = checkOutType["DisplayShippingTypeList"].asJsonArray
        val displaySelect = displayShippingSelects[position]

        data.add("SelectedCheckoutShippingTypeGroup", displaySelect)

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    /**
     * Finds the shipping group whose DeliveryTypeList holds the given Id, flags that one type
     * selected and its siblings unselected, and stores the group as
     * SelectedCheckoutShippingTypeGroup. For example, with groups A [1, 2] and B [3], Id 3 selects
     * B and sets type 3 true. If several groups contain the Id, the last one scanned wins; with no
     * match the JSON is written back unchanged.
     */
    override fun updateSelectedShippingWithDeliveryTypeId(deliverTypeId: Int) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = ShoppingCartDataHelper.getJsonDataObject(root)
        val checkOutType = data["CheckoutType"].asJsonObject
        val displayShippingSelects = checkOutType["DisplayShippingTypeList"].asJsonArray

        // A var captured by the forEach lambda cannot be smart-cast, so it is read below through
        // ?.let.
        var getItem: JsonObject? = null
        displayShippingSelects.forEach {
            val item = it.asJsonObject
            val deliveryTypeIds: JsonArray = item["DeliveryTypeList"].asJsonArray
            deliveryTypeIds.forEach {
                if (it.asJsonObject["Id"].asInt == deliverTypeId) {
                    getItem = item
                }
            }
        }

        getItem?.let {
            val displayShippingTypeList: JsonArray = it["DeliveryTypeList"].asJsonArray
            displayShippingTypeList.forEach {
                val itemData: JsonObject = it.asJsonObject
                val id = itemData["Id"].asInt
                if (id == deliverTypeId) {
                    itemData.addProperty("IsSelected", true)
                } else {
                    itemData.addProperty("IsSelected", false)
                }
            }

            data.add("SelectedCheckoutShippingTypeGroup", it)
        }

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    /**
     * Only coupons whose Id is a key in the map change their IsSelected; all others keep their
     * value. For example, {7L to false} clears coupon 7 and leaves the rest alone.
     */
    override fun updateSelectedSalePageGiftItem(giftItemSelectionMap: HashMap<Long, Boolean>) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject
        val itemJsonArray = data["GiftECouponList"].asJsonArray
        itemJsonArray?.forEach {
            val jsonObj = it.asJsonObject
            val id = jsonObj["Id"].asLong
            if (giftItemSelectionMap.containsKey(id)) {
                jsonObj.addProperty("IsSelected", giftItemSelectionMap[id])
            }
        }

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    /**
     * Unselects every gift coupon whose GiftECouponSalePage has the given SalePageId; the coupons
     * stay in the list.
     */
    override fun removeSalePageGiftItem(salePageId: Int) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject
        val itemJsonArray = data["GiftECouponList"].asJsonArray
        itemJsonArray?.forEach {
            val jsonObject = it.asJsonObject
            val giftECouponSalePage = jsonObject["GiftECouponSalePage"]
            // Skips coupons whose sale page is JSON null or not an object.
            if (giftECouponSalePage.isJsonObject) {
                val salePageObject = giftECouponSalePage.asJsonObject
                val salePageIdElement = salePageObject["SalePageId"]

                if (salePageIdElement.asInt == salePageId) {
                    jsonObject.addProperty("IsSelected", false)
                }
            }
        }
        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    /**
     * removeAll drops each group for which the helper's SalePageGroupUpdater returns true; how a
     * group or its pages match the wrapper is decided there.
     */
    override fun removeSalePageItem(wrapper: IShoppingCartSalePageWrapper) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject
        val groupsArray = data["SalePageGroupList"].asJsonArray

        groupsArray?.removeAll(
            ShoppingCartDataHelper.SalePageGroupUpdater(
                shoppingCartDataHelper,
                wrapper
            )
        )

        // Removes the delivery-period entries that SelectedDeliveryPeriodUpdater matches for the
        // wrapper, so the period list changes together with the sale pages.
        val selectedDeliveryPeriodList = data["SelectedDeliveryPeriodList"].asJsonArray
        selectedDeliveryPeriodList.removeAll(
            ShoppingCartDataHelper.SelectedDeliveryPeriodUpdater(
                wrapper
            )
        )

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    override fun removeCanNotCheckOutSaleItem(wrapper: IShoppingCartSalePageWrapper) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject

        // Picks the list by the wrapper's concrete type; any other wrapper type gives null, and
        // the cart is then only written back.
        val targetArray = when (wrapper) {
            is SoldOutSalePageWrapper -> {
                data["SoldoutSalePageList"].asJsonArray
            }
            is UnMappingSalePageWrapper -> {
                data["UnMappingCheckoutSalePageList"].asJsonArray
            }
            is UnreachPurchaseExtraAmountSalePageWrapper -> {
                data["UnReachPurchaseExtraAmountThresholdSalePageList"].asJsonArray
            }
            is InsufficientPointsSalePageWrapper -> {
                data["InsufficientPointsSalePageList"].asJsonArray
            }
            else -> null
        }
        targetArray?.let {
            ShoppingCartDataHelper.removeSalePages(
                it,
                wrapper
            )
        }

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    /**
     * Overwrites SelectedECouponSlaveId with the given id without checking that the coupon is in
     * the cart.
     */
    override fun updateSelectedEcouponSlaveId(eCouponId: Int) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject

        data.addProperty("SelectedECouponSlaveId", eCouponId)

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    override fun removeAllSoldOutSaleItem() {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject
        val salePageGroupItemJsonArray = data["SoldoutSalePageList"].asJsonArray

        // Drops every element that SoldOutSalePageRemover accepts; the SoldoutSalePageList key
        // itself stays.
        salePageGroupItemJsonArray.removeAll(ShoppingCartDataHelper.SoldOutSalePageRemover)

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    /**
     * Updates or adds an entry: every entry whose SaleProductSKUId equals the wrapper's SKU gets
     * its PeriodValue and PeriodTypeDef, and if none matches a new entry is appended. For example,
     * with entries for SKU 12 only, wrapper SKU 12 updates that entry, while SKU 15 adds
     * {SaleProductSKUId 15, ...}. A null selectedDeliveryPeriod writes JSON null into both fields.
     */
    override fun updateSalePageSelectedPeriod(wrapper: IShoppingCartSalePageWrapper) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject
        val selectedDeliveryPeriodList = data["SelectedDeliveryPeriodList"].asJsonArray
        // Records that at least one entry matched, so duplicate entries all get updated and no
        // extra entry is appended.
        var isHit = false
        var periodTypeDef: String? = null

        selectedDeliveryPeriodList.forEach {
            val selectedDeliveryPeriod = it.asJsonObject
            if (selectedDeliveryPeriod["SaleProductSKUId"].asLong == wrapper.skuId.toLong()) {
                selectedDeliveryPeriod.addProperty(
                    "PeriodValue",
                    wrapper.selectedDeliveryPeriod?.periodValue
                )
                selectedDeliveryPeriod.addProperty(
                    "PeriodTypeDef",
                    wrapper.selectedDeliveryPeriod?.periodTypeDef
                )
                isHit = true
            }
        }

        if (!isHit) {
            val element = JsonObject()
            element.addProperty("SaleProductSKUId", wrapper.skuId.toInt())
            element.addProperty("PeriodValue", wrapper.selectedDeliveryPeriod?.periodValue)
            element.addProperty("PeriodTypeDef", wrapper.selectedDeliveryPeriod?.periodTypeDef ?: periodTypeDef)
            selectedDeliveryPeriodList.add(element)
        }

        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    /**
     * Returns true unless some RegularOrder sale page lacks a period entry with the same SKU and a
     * non-zero PeriodValue. For example, a regular page for SKU 9 with entry {9, PeriodValue 0}
     * gives false, and with {9, 3} gives true. A cart with no regular-order pages gives true.
     */
    override fun isAllSalePageSelectedPeriod(): Boolean {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject
        val selectedDeliveryPeriodList = data["SelectedDeliveryPeriodList"].asJsonArray
        val salePageGroupList = data["SalePageGroupList"].asJsonArray

        salePageGroupList?.forEach { saleGroupPage ->
            val saleGroupList = saleGroupPage.asJsonObject.getAsJsonArray("SalePageList")
            saleGroupList.forEach {
                val isFoundRegularOrder =
                    SaleProductShippingTypeDef.RegularOrder.name == it.asJsonObject["SaleProductShippingTypeDef"].asString
                if (isFoundRegularOrder) {
                    var isFoundPeriodValue = false

                    selectedDeliveryPeriodList.forEach { selectedDeliveryPeriodElement ->
                        if (selectedDeliveryPeriodElement.asJsonObject["SaleProductSKUId"].asLong == it.asJsonObject["SaleProductSKUId"].asLong &&
                            selectedDeliveryPeriodElement.asJsonObject["PeriodValue"].asInt != 0
                        ) {
                            isFoundPeriodValue = true
                        }
                    }

                    if (!isFoundPeriodValue) {
                        // A non-local return from inside the forEach lambdas ends the whole method
                        // at the first unmet page.
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * Returns the first entry whose SaleProductSKUId equals skuId, converted with a fresh Gson
     * instead of the shared gson, or null when no entry matches.
     */
    override fun getSelectedDeliveryPeriodBySkuId(skuId: Long): SelectedDeliveryPeriod? {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject
        val selectedDeliveryPeriodList = data["SelectedDeliveryPeriodList"].asJsonArray
        selectedDeliveryPeriodList.forEach { originElement ->
            val selectedDeliveryPeriodElement = originElement.asJsonObject
            if (selectedDeliveryPeriodElement["SaleProductSKUId"].asInt.toLong() == skuId) {
                // Returning from inside forEach exits the method, so later duplicates are never
                // read.
                return Gson().fromJson(selectedDeliveryPeriodElement, SelectedDeliveryPeriod::class.java)
            }
        }
        return null
    }

    /**
     * Finds the ShippingAreaList entry with the same Id and stores it as SelectedShippingArea;
     * with duplicates the last one wins. A null id is compared as -1, and when nothing matches the
     * previous selection is kept.
     */
    override fun updateSelectedShippingArea(shippingArea: ShippingArea) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject
        val shippingAreaList = data["ShippingAreaList"].asJsonArray
        var targetElement: JsonObject? = null

        shippingAreaList.forEach { shippingAreaElementList ->
            val areaElement = shippingAreaElementList.asJsonObject
            if (areaElement["Id"].asLong == (shippingArea.id ?: -1L)) {
                targetElement = areaElement
            }
        }
        if (targetElement != null) {
            data.add("SelectedShippingArea", targetElement)
        }
        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    override fun updateLoyaltyPointIsUsing(isUsing: Boolean) {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = root["Data"].asJsonObject
        // Expects a LoyaltyPoint object in the data; only its IsUsing flag changes.
        val loyaltyPoint = data.getAsJsonObject("LoyaltyPoint")
        loyaltyPoint.addProperty("IsUsing", isUsing)
        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    override fun clearSelectedCheckoutAndDelivery() {
        val root = shoppingCartDataHelper.shoppingCartJsonObject
        val data = ShoppingCartDataHelper.getJsonDataObject(root)
        // Gson's add stores JSON null for a null value, which clears both earlier choices.
        data.add("SelectedCheckoutShippingTypeGroup", null)
        data.add("SelectedCheckoutPayTypeGroup", null)
        shoppingCartDataHelper.setShoppingCartJson(gson.toJson(root))
    }

    override fun clearCartCache() {
        // Passing null clears the stored cart, after which getShopId falls back to the app's shop.
        shoppingCartDataHelper.setShoppingCartJson(null)
    }

    /**
     * The cart's ShopId; the app's shop while no cart is kept.
     */
    override fun getShopId(): Int {
        val data = shoppingCartDataHelper.shoppingCartJsonObject["Data"]
        // Checks that "Data" exists and is an object instead of calling asJsonObject directly, so
        // a missing or odd "Data" does not throw here.
        val shopId = if (data != null && data.isJsonObject) data.asJsonObject["ShopId"] else null
        // A JSON null ShopId also falls back to AppConfig.
        return if (shopId != null && !shopId.isJsonNull) shopId.asInt else AppConfig.getShopId()
    }

    companion object {
        /**
         * Builds a new manager on every call rather than sharing one, so the route and helper are
         * not shared between callers.
         */
        fun getInstance(): ShoppingCartDataManager {
            return ShoppingCartDataManager()
        }
    }
}
