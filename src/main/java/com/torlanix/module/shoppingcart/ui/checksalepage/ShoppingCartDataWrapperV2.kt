/*
 * Turns one ShoppingCartV4 server snapshot into flat lists of wrapper rows for the checkout
 * sale-page screen: sale pages, sold-out, unmapped, insufficient-points and below-threshold items,
 * promotions, e-coupon state and delivery types. No public fetch method changes any field, so they
 * can be called in any order and each returns a new list. Sale pages and delivery types are
 * bucketed by temperature layer (normal, refrigerated, frozen) and concatenated in that order. The
 * first row of a section gets a 14dp top padding and later rows get less or none. Many methods use
 * `!!` on selectedECouponSlaveId, so shoppingCartData and that id must be present when they run.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage

import android.content.Context
import android.content.res.Resources

import androidx.annotation.VisibleForTesting

import com.torlanix.TorlaNixApp
import com.torlanix.base.activity.PromotionTypeHelper
import com.torlanix.base.modules.session.IShoppingCartDataManager
import com.torlanix.base.modules.session.CartItem as IShoppingCartWrapper
import com.torlanix.base.utils.CollectionUtils
import com.torlanix.base.utils.StringUtils
import com.torlanix.base.utils.display.DisplayUtils
import com.torlanix.data.model.ecoupon.ECouponCouponDetail
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList
import com.torlanix.data.model.shoppingcart.v4.PromotionList
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef
import com.torlanix.data.model.shoppingcart.v4.FeeTypeDef
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.EcouponDiscountItem
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.EcouponSelectedCountItem
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionMatchItem
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionNonMatchItem
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.InsufficientPointsSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.SoldOutSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnMappingSalePageGiftCouponItemWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnMappingSalePageWrapper
import com.torlanix.module.shoppingcart.ui.checksalepage.wrapper.UnreachPurchaseExtraAmountSalePageWrapper
import com.torlanix.shipping.ShippingType

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds a nullable cart snapshot and a data manager whose only use here is the per-SKU delivery
 * period lookup; all other state comes from the snapshot.
 */
class ShoppingCartDataWrapperV2(
    private val mShoppingCartV4: ShoppingCartV4?,
    private val mIShoppingCartDataManager: IShoppingCartDataManager
) {

    /**
     * Name fallback for unmapped items when no selected shipping group supplies a name.
     */
    private val EMPTY_TYPE_GROUP = ""
    /**
     * Index of the first row in a list; only that row gets the larger section padding.
     */
    private val FIRST_LIST_ITEM = 0

    /**
     * Visits every SalePageType in declaration order (Normal, then GiftCoupon) into the same three
     * temperature buckets, so inside each bucket ordinary sale pages come before gift-coupon sale
     * pages and each bucket's header is added only once.
     */
    fun fetchSalePageItemList(): ArrayList<IShoppingCartWrapper> {
        val result = ArrayList<IShoppingCartWrapper>()
        val normalItems = ArrayList<IShoppingCartWrapper>()
        val refrigeratorItems = ArrayList<IShoppingCartWrapper>()
        val freezerItems = ArrayList<IShoppingCartWrapper>()

        for (type in SalePageType.values()) {
            fetchSalePageItemListInternal(type, normalItems, refrigeratorItems, freezerItems)
        }

        // Below-threshold items are not bucketed by temperature; they are appended after all three
        // temperature sections.
        val unPurchaseExtraSalePageItemList = fetchUnPurchaseExtraSalePageItemList()

        // 為了能畫面依溫層順序做排序,所以重新再放到 ArrayList 中
        result.addAll(normalItems)
        result.addAll(refrigeratorItems)
        result.addAll(freezerItems)

        result.addAll(unPurchaseExtraSalePageItemList)
        return result
    }

    /**
     * Adds the rows for one SalePageType to the caller's buckets; the buckets are shared across
     * calls, which is how the header checks below see rows added by an earlier call.
     */
    @VisibleForTesting
    fun fetchSalePageItemListInternal(
        salePageType: SalePageType,
        normal: ArrayList<IShoppingCartWrapper>,
        refrigerator: ArrayList<IShoppingCartWrapper>,
        freezer: ArrayList<IShoppingCartWrapper>
    ) {
        // A missing cart, cart data or list is treated as an empty list, so nothing is added for
        // that type.
        val salePageGroupList: List<SalePageGroupList> = when (salePageType) {
            SalePageType.Normal -> mShoppingCartV4?.shoppingCartData?.salePageGroupList ?: emptyList()
            SalePageType.GiftCoupon -> mShoppingCartV4?.shoppingCartData?.salePageGiftECouponGroupList ?: emptyList()
        }

        for (salePageGroup in salePageGroupList) {
            // Groups whose temperature string TemperatureTypeDef.from cannot resolve are skipped,
            // as are Unknown and None groups below.
            when (TemperatureTypeDef.from(salePageGroup.temperatureTypeDef) ?: continue) {
                TemperatureTypeDef.Normal -> {
                    addData(salePageType, normal, salePageGroup)
                }
                TemperatureTypeDef.Refrigerator -> {
                    // hasWrapper stops a second refrigerator header when several groups, or both
                    // sale page types, land in the same bucket; the normal bucket gets no header
                    // at all.
                    if (!hasWrapper(refrigerator, HeaderItem::class.java)) {
                        refrigerator.add(
                            HeaderItem(
                                salePageGroup.temperatureTypeDef,
                                settingItemPadding(14)
                            )
                        )
                    }
                    addData(salePageType, refrigerator, salePageGroup)
                }
                TemperatureTypeDef.Freezer -> {
                    // This header check looks for a TextItem, the same type added just below, so
                    // the frozen section also gets exactly one leading row.
                    if (!hasWrapper(freezer, TextItem::class.java)) {
                        freezer.add(
                            TextItem(
                                salePageGroup.temperatureTypeDef,
                                settingItemPadding(14)
                            )
                        )
                    }
                    addData(salePageType, freezer, salePageGroup)
                }
                TemperatureTypeDef.Unknown -> {}
                TemperatureTypeDef.None -> {}
            }
        }
    }

    /**
     * Dispatches on the type: Normal groups become SalePageCheckItem rows, GiftCoupon groups
     * become SalePageGiftCouponItemWrapper rows.
     */
    private fun addData(
        salePageType: SalePageType,
        result: ArrayList<IShoppingCartWrapper>,
        salePageGroup: SalePageGroupList
    ) {
        when (salePageType) {
            SalePageType.Normal -> addSalePageData(result, salePageGroup)
            SalePageType.GiftCoupon -> addSalePageGiftCouponData(result, salePageGroup)
        }
    }

        /**
         * Builds one SalePageCheckItem per sale page in the group, keeping the group's order.
         */
        private fun addSalePageData(
            result: ArrayList<IShoppingCartWrapper>,
            salePageGroup: SalePageGroupList
    ) {
        val salePageList = salePageGroup.salePageList
        // `!!` throws if the cart, its data or selectedECouponSlaveId is null, even for a group
        // with an empty sale page list.
        val slaveId = mShoppingCartV4?.shoppingCartData?.selectedECouponSlaveId!!
        val hasActiveECoupon = hasActiveECoupon()

        for (salePage in salePageList) {
            // The delivery period comes from the data manager, keyed by the sale page's SKU id
            // widened to Long, not from the snapshot.
            val selectedDeliveryPeriod = mIShoppingCartDataManager.getSelectedDeliveryPeriodBySkuId(salePage.saleProductSKUId.toLong())
            result.add(
                SalePageCheckItem(
                    salePage,
                    slaveId,
                    hasActiveECoupon,
                    selectedDeliveryPeriod
                )
            )
        }
    }

    /**
     * Gift-coupon sale pages carry no coupon id, coupon flag or delivery period; each row wraps
     * only the sale page.
     */
    private fun addSalePageGiftCouponData(
        result: ArrayList<IShoppingCartWrapper>,
        salePageGroup: SalePageGroupList
    ) {
        val salePageList = salePageGroup.salePageList
        for (salePage in salePageList) {
            result.add(SalePageGiftCouponItemWrapper(salePage))
        }
    }

    /**
     * True when a coupon code is active or the snapshot lists at least one e-coupon detail.
     */
    @VisibleForTesting
    private fun hasActiveECoupon(): Boolean {
        return hasActiveECouponCode() || getEcouponDetailListSize() > 0
    }

    /**
     * Returns one SoldOutSalePageWrapper per sold-out sale page in server order, or an empty list
     * when the cart, its data or the list is null.
     */
    fun fetchSoldOutSalePageList(): ArrayList<IShoppingCartWrapper> {
        val result = ArrayList<IShoppingCartWrapper>()
        val soldoutSalePageList = mShoppingCartV4?.shoppingCartData?.soldoutSalePageList ?: return result

        if (soldoutSalePageList.isNotEmpty()) {
            mShoppingCartV4?.shoppingCartData?.soldoutSalePageList?.forEachIndexed { index, soldOutSalePage ->
                val tempList = ArrayList<IShoppingCartWrapper>()
                // Example: with three sold-out pages, index 0 gets 14dp converted to pixels and
                // indexes 1 and 2 get 0.
                val padding = if (index == FIRST_LIST_ITEM) settingItemPadding(14) else 0
                tempList.add(
                    SoldOutSalePageWrapper(
                        soldOutSalePage,
                        slaveId = mShoppingCartV4?.shoppingCartData!!.selectedECouponSlaveId!!,
                        padding
                    )
                )
                result.addAll(tempList)
            }
        }

        return result
    }

    /**
     * Unmapped items are split into normal and gift-coupon rows, normal first, and each row
     * carries a shipping name resolved from the selected shipping group.
     */
    fun fetchUnMappingSalePageItemList(context: Context): ArrayList<IShoppingCartWrapper> {

        val result = ArrayList<IShoppingCartWrapper>()
        val unMappingCheckoutSalePageList =
            mShoppingCartV4?.shoppingCartData?.unMappingCheckoutSalePageList ?: return result

        val normalItems = ArrayList<IShoppingCartWrapper>()
        val giftItems = ArrayList<IShoppingCartWrapper>()

        for (index in unMappingCheckoutSalePageList.indices) {
            val padding = if (index == FIRST_LIST_ITEM) settingItemPadding(14) else 0
            // The name is reset for every item because the delivery-type match below depends on
            // that item's temperature.
            var name = EMPTY_TYPE_GROUP

            // When no shipping group is selected the name stays EMPTY_TYPE_GROUP.
            mShoppingCartV4?.shoppingCartData?.selectedCheckoutShippingTypeGroup?.let { group ->
                val deliveryTypeList = group.deliveryTypeLists
                // A blank group name falls back to the label of the ShippingType parsed from
                // shippingProfileTypeDef; a null label also ends as EMPTY_TYPE_GROUP.
                if (StringUtils.isNullOrEmpty(group.name)) {
                    val defaultGroupName = ShippingType.fromString(group.shippingProfileTypeDef).getLabel(context)
                    name = defaultGroupName ?: EMPTY_TYPE_GROUP
                } else {
                    name = group.name
                }

                // A selected delivery type whose temperature equals this item's overrides the
                // group name; if several match, the last one in the list wins.
                deliveryTypeList.forEach {
                    if (it.isSelected && it.temperatureTypeDef == unMappingCheckoutSalePageList[index].temperatureTypeDef) {
                        name = it.typeName
                    }
                }
            }

            // The padding index counts over the whole server list, so the 14dp padding goes to the
            // item that is first in the server list, whether it ends up among the normal or the
            // gift rows.
            if (unMappingCheckoutSalePageList[index].isGiftECouponSalePage) {
                giftItems.add(
                    UnMappingSalePageGiftCouponItemWrapper(
                        unMappingCheckoutSalePageList[index],
                        name,
                        padding
                    )
                )
            } else {
                normalItems.add(
                    UnMappingSalePageWrapper(
                        unMappingCheckoutSalePageList[index],
                        slaveId = mShoppingCartV4?.shoppingCartData!!.selectedECouponSlaveId!!,
                        name,
                        padding
                    )
                )
            }
        }

        // Concatenation fixes the display order: all normal unmapped rows, then all gift-coupon
        // unmapped rows.
        result.addAll(normalItems)
        result.addAll(giftItems)

        return result
    }

    /**
     * Builds rows for sale pages that have not reached the purchase-extra amount threshold;
     * fetchSalePageItemList appends them after the temperature sections.
     */
    @VisibleForTesting
    private fun fetchUnPurchaseExtraSalePageItemList(): ArrayList<IShoppingCartWrapper> {
        val result = ArrayList<IShoppingCartWrapper>()
        // A null cart, data or list yields an empty result.
        val unReachPurchaseExtraAmountThresholdSalePageList =
            mShoppingCartV4?.shoppingCartData?.unReachPurchaseExtraAmountThresholdSalePageList ?: return result


        val tempList = ArrayList<IShoppingCartWrapper>()
        for (index in unReachPurchaseExtraAmountThresholdSalePageList.indices) {
            // Only the first below-threshold row gets the 14dp section padding; each row also
            // needs selectedECouponSlaveId, which `!!` makes mandatory here.
            val padding = if (index == FIRST_LIST_ITEM) settingItemPadding(14) else 0
            tempList.add(
                UnreachPurchaseExtraAmountSalePageWrapper(
                    unReachPurchaseExtraAmountThresholdSalePageList[index],
                    slaveId = mShoppingCartV4?.shoppingCartData!!.selectedECouponSlaveId!!,
                    padding
                )
            )
        }
        result.addAll(tempList)
        return result
    }

    /**
     * Splits promotions into matched and unmatched, keeping server order within each part, and
     * emits the matched section before the unmatched one.
     */
    fun fetchPromotionList(): ArrayList<IShoppingCartWrapper> {
        val matchPromotionList = ArrayList<PromotionList>()
        val notMatchPromotionList = ArrayList<PromotionList>()

        val result = ArrayList<IShoppingCartWrapper>()

        val promotionList = mShoppingCartV4?.shoppingCartData?.promotionList ?: return result

        for (promotion in promotionList) {
            // A null isPromotionMatchCondition counts as not matched.
            if (promotion.isPromotionMatchCondition == true) {
                matchPromotionList.add(promotion)
            } else {
                notMatchPromotionList.add(promotion)
            }
        }

        // The numbers choose the section title row in getPromotionList; an empty part adds neither
        // a title nor rows.
        result.addAll(getPromotionList(matchPromotionList, 10))
        result.addAll(getPromotionList(notMatchPromotionList, 11))

        return result
    }

    /**
     * Returns nothing for an empty list; otherwise a title row chosen by viewType followed by one
     * row per promotion it can classify. Any other viewType adds no title but still converts the
     * promotions.
     */
    @VisibleForTesting
    fun getPromotionList(list: ArrayList<PromotionList>, viewType: Int): ArrayList<IShoppingCartWrapper> {
        val result = ArrayList<IShoppingCartWrapper>()
        if (!list.isNullOrEmpty()) {

            // 10: matched promotion title, 11: unmatched promotion title
            when (viewType) {
                10 -> result.add(PromotionMatchItem())
                11 -> result.add(PromotionNonMatchItem())
            }

            for (promotion in list) {
                // Promotion-engine entries skip the condition checks and are always wrapped as
                // PromotionEngineItem.
                if (promotion.isPromotionEngine) {
                    result.add(
                        PromotionEngineItem(promotion)
                    )
                } else {
                    val promotionConditionTypeDef = promotion.promotionConditionTypeDef
                    val promotionConditionDiscountTypeDef = promotion.promotionConditionDiscountTypeDef

                    // The first helper that matches decides the wrapper, so the member-tier rate
                    // check wins over the later total-price check. A promotion that matches none
                    // of the five checks adds no row.
                    when {
                        PromotionTypeHelper.isCrmMemberTierDiscountRate(
                            promotionConditionTypeDef,
                            promotionConditionDiscountTypeDef
                        ) -> {
                            result.add(
                                MemberPromotionListWrapper(
                                    promotion,
                                    PromotionTypeDef.TotalPrice
                                )
                            )
                        }
                        PromotionTypeHelper.isReachQtyFixedPrice(
                            promotionConditionTypeDef,
                            promotionConditionDiscountTypeDef
                        ) -> {
                            result.add(
                                PromotionListWrapper(
                                    promotion,
                                    PromotionTypeDef.ReachQty
                                )
                            )
                        }
                        PromotionTypeHelper.isTotalPricePromotion(
                            promotionConditionTypeDef,
                            promotionConditionDiscountTypeDef
                        ) -> {
                            result.add(
                                PromotionListWrapper(
                                    promotion,
                                    PromotionTypeDef.TotalPrice
                                )
                            )
                        }
                        PromotionTypeHelper.isTotalQtyPromotion(
                            promotionConditionTypeDef,
                            promotionConditionDiscountTypeDef
                        ) -> {
                            result.add(
                                PromotionListWrapper(
                                    promotion,
                                    PromotionTypeDef.TotalQty
                                )
                            )
                        }
                        PromotionTypeHelper.isTotalPriceFreeGift(
                            promotionConditionTypeDef,
                            promotionConditionDiscountTypeDef
                        ) -> {
                            result.add(
                                PromotionListWrapper(
                                    promotion,
                                    PromotionTypeDef.TotalPriceFreeGift
                                )
                            )
                        }
                    }
                }
            }
        }
        return result
    }


    /**
     * Produces at most one e-coupon summary row, or for the selected-ticket case one row per
     * detail passed through the id filter, describing what the checkout can do with e-coupons.
     */
    fun fetchECouponList(): ArrayList<IShoppingCartWrapper> {
        // `!!` makes a null cart, data or selectedECouponSlaveId throw before any branch is
        // evaluated.
        val selectedCouponSlaveId = mShoppingCartV4?.shoppingCartData?.selectedECouponSlaveId!!
        val couponDetailListCount = getEcouponDetailListSize()
        val couponDiscount =
            mShoppingCartV4?.shoppingCartData?.eCouponDiscount ?: BigDecimal.ZERO
        val enableSelectECoupon =
            mShoppingCartV4?.shoppingCartData?.enableECouponSelect ?: false
        val couponList = ArrayList<IShoppingCartWrapper>()
        val availableECouponList = ArrayList<ECouponCouponDetail>()

        val result = ArrayList<IShoppingCartWrapper>()

        // Branches are tested in order and only the first true one runs, so a disabled selection
        // overrides every later case. Example: active code, no details, selection enabled, id 0
        // fails the first three branches and hits the CODE case. No code and no details match
        // nothing, giving an empty list.
        when {
            // case 1 : 不能用 eCoupon
            (hasActiveECouponCode() || couponDetailListCount > 0) && !enableSelectECoupon -> {
                couponList.add(
                    EcouponDiscountItem(
                        CouponStatus.DISABLE,
                        null,
                        couponDiscount
                    )
                )
            }
            // case 2 : 有 eCoupon 但是後台帶回來是 『不價用 』
            isAllECouponCannotUse() && couponDetailListCount > 0 && hasActiveECouponCode() -> {
                couponList.add(
                    EcouponDiscountItem(
                        CouponStatus.CANNOT_USE_NOW,
                        null,
                        couponDiscount
                    )

                )
            }
            // case 2 : 有 eCoupon 但是後台帶回來是 『不價用 』
            isAllECouponCannotUse() && couponDetailListCount > 0 && !hasActiveECouponCode() -> {
                couponList.add(
                    EcouponDiscountItem(
                        CouponStatus.CANNOT_USE_NOW_NO_CODE,
                        null,
                        couponDiscount
                    )
                )
            }
            // case3 : 選定的優惠卷 , 在 couponDetailList 中
            selectedCouponSlaveId > 0 -> {
                // The full detail list is copied before filtering, so the snapshot's own list is
                // passed to nothing but addAll.
                availableECouponList.addAll(
                    mShoppingCartV4?.shoppingCartData?.eCouponCouponDetailList ?: emptyList()
                )
                // ECouponIdMatcher compares each detail's Id with the selected id; every entry
                // left after CollectionUtils.filter becomes a TICKET row.
                CollectionUtils.filter(availableECouponList, ECouponIdMatcher(selectedCouponSlaveId))
                availableECouponList.forEach {
                    couponList.add(
                        EcouponDiscountItem(
                            CouponStatus.TICKET,
                            it,
                            couponDiscount
                        )
                    )
                }
            }
            // case 4 : 輸入代碼
            hasActiveECouponCode() && couponDetailListCount == 0 -> {
                // Reached only when selection is enabled and no specific coupon is selected; a
                // code exists but the snapshot lists no coupon details.
                couponList.add(
                    EcouponDiscountItem(
                        CouponStatus.CODE,
                        null,
                        couponDiscount
                    )
                )
            }
            // case 5 其他預設,有 couponDetailList 就假設為 NONE
            (hasActiveECouponCode() || couponDetailListCount > 0) && selectedCouponSlaveId == 0 -> {
                // The default state when coupons or a code exist but none is selected; a negative
                // selected id matches no branch and yields an empty list.
                couponList.add(
                    EcouponDiscountItem(
                        CouponStatus.NONE,
                        null,
                        couponDiscount
                    )
                )
            }
        }

        result.addAll(couponList)
        return result
    }

    /**
     * Returns nothing when the gift-coupon list is null or empty; otherwise a single row with the
     * number of selected gift coupons.
     */
    fun fetchGiftECouponList(): ArrayList<IShoppingCartWrapper> {
        val result: java.util.ArrayList<IShoppingCartWrapper> = ArrayList()

        val giftECouponCouponDetailList = mShoppingCartV4?.shoppingCartData?.giftECouponCouponDetailList
        if (giftECouponCouponDetailList == null || giftECouponCouponDetailList.isEmpty()) {
            return result
        }

        // Despite its name this is a count of coupons with isSelected true; a null isSelected is
        // not counted, and zero selected still produces the row.
        var selectedGiftCouponSlaveId = 0
        for (giftCoupon in giftECouponCouponDetailList) {
            if (giftCoupon.isSelected == true) {
                selectedGiftCouponSlaveId++
            }
        }
        result.add(EcouponSelectedCountItem(selectedGiftCouponSlaveId))

        return result
    }

    /**
     * Builds one InsufficientPointsSalePageWrapper per entry in server order, with the 14dp
     * padding only on the first.
     */
    fun fetchInsufficientPointsSalePageItemList(): ArrayList<IShoppingCartWrapper> {
        val tempList = ArrayList<IShoppingCartWrapper>()

        val result = ArrayList<IShoppingCartWrapper>()

        val insufficientPointsSalePageList = mShoppingCartV4?.shoppingCartData?.insufficientPointsSalePageList
            ?: return result

        // A null cart, data or list returns the empty result before this point; each row needs
        // selectedECouponSlaveId, which `!!` makes mandatory.
        insufficientPointsSalePageList.forEachIndexed { index, insufficientPointsSalePage ->
                val padding = if (index == FIRST_LIST_ITEM) settingItemPadding(14) else 0
                tempList.add(
                    InsufficientPointsSalePageWrapper(
                        insufficientPointsSalePage,
                        mShoppingCartV4?.shoppingCartData!!.selectedECouponSlaveId!!,
                        padding
                    )
                )
            }

        result.addAll(tempList)
        return result
        }

    /**
     * Orders delivery types normal, refrigerated, frozen and wraps each as a DeliveryTypeItem with
     * the amount still missing for its temperature layer.
     */
    @VisibleForTesting
    fun sortDeliveryTypeList(
        temp: ArrayList<DeliveryTypeList>,
        salePageGroupList: List<SalePageGroupList>,
        displayShippingTypeLists: List<DisplayShippingTypeList>
    ): ArrayList<IShoppingCartWrapper> {

        val normalItems = ArrayList<IShoppingCartWrapper>()
        val refrigeratorItems = ArrayList<IShoppingCartWrapper>()
        val freezerItems = ArrayList<IShoppingCartWrapper>()

        val result = ArrayList<IShoppingCartWrapper>()

        val normalList = ArrayList<DeliveryTypeList>()
        val refrigeratorList = ArrayList<DeliveryTypeList>()
        val freezerList = ArrayList<DeliveryTypeList>()
        val shippingList = ArrayList<DeliveryTypeList>()

        // Payment totals come from the snapshot's own sale page groups, not from the
        // salePageGroupList parameter, which is only handed to each DeliveryTypeItem.
        val temperatureTypeMap = getSalePageListTemperatureMap()
        // A delivery type whose temperature has no sale page group total is dropped, so every
        // entry kept has a non-null total below.
        temp.forEach { deliveryTypeList ->

            if (temperatureTypeMap[deliveryTypeList.temperatureTypeDef] == null) return@forEach

            // Unresolvable temperature strings are dropped here as well, so shippingList holds
            // only Normal, Refrigerator and Freezer entries.
            when (TemperatureTypeDef.from(deliveryTypeList.temperatureTypeDef) ?: return@forEach) {
                TemperatureTypeDef.Normal -> {
                    normalList.add(deliveryTypeList)
                }
                TemperatureTypeDef.Refrigerator -> {
                    refrigeratorList.add(deliveryTypeList)
                }
                TemperatureTypeDef.Freezer -> {
                    freezerList.add(deliveryTypeList)
                }
                TemperatureTypeDef.None -> {}
                TemperatureTypeDef.Unknown -> {}
            }
        }

        shippingList.addAll(normalList)
        shippingList.addAll(refrigeratorList)
        shippingList.addAll(freezerList)

        // The first non-empty temperature bucket is the one whose rows get the larger padding.
        val firstTemperatureTypeDef = when {
            normalList.size > 0 -> TemperatureTypeDef.Normal
            refrigeratorList.size > 0 -> TemperatureTypeDef.Refrigerator
            freezerList.size > 0 -> TemperatureTypeDef.Freezer
            else -> TemperatureTypeDef.None
        }

        for (i in shippingList.indices) {
            val temperatureTypeDef = TemperatureTypeDef.from(shippingList[i].temperatureTypeDef)
            val deliveryTypeList = shippingList[i]

            // The map lookup is keyed by the raw temperature string, the same key the filter above
            // checked.
            val totalPayment = temperatureTypeMap[deliveryTypeList.temperatureTypeDef]
            val overPrice = deliveryTypeList.overPrice
            // Example: overPrice 1000 and a layer total of 650 give a diffPrice of 350; a total
            // above overPrice gives a negative difference.
            val diffPrice = overPrice.subtract(totalPayment)

            if (temperatureTypeDef != TemperatureTypeDef.Unknown) {
                // Every row of the first temperature layer gets 14dp, not just its first row; rows
                // of later layers get 7dp.
                val padding = if (temperatureTypeDef == firstTemperatureTypeDef) settingItemPadding(14) else settingItemPadding(7)
                // When several display entries share this shipping profile type, the last one in
                // the list is used; none leaves it null.
                var lastShippingTypeItem: DisplayShippingTypeList? = null
                displayShippingTypeLists.forEach {
                    if (it.shippingProfileTypeDef == shippingList[i].shippingProfileTypeDef) {
                        lastShippingTypeItem = it
                    }
                }
                when (temperatureTypeDef) {
                    TemperatureTypeDef.Normal -> normalItems.add(
                        DeliveryTypeItem(
                            shippingList[i],
                            diffPrice,
                            salePageGroupList,
                            lastShippingTypeItem,
                            padding
                        )
                    )
                    TemperatureTypeDef.Refrigerator -> refrigeratorItems.add(
                        DeliveryTypeItem(
                            shippingList[i],
                            diffPrice,
                            salePageGroupList,
                            lastShippingTypeItem,
                            padding
                        )
                    )
                    TemperatureTypeDef.Freezer -> freezerItems.add(
                        DeliveryTypeItem(
                            shippingList[i],
                            diffPrice,
                            salePageGroupList,
                            lastShippingTypeItem,
                            padding
                        )
                    )
                    TemperatureTypeDef.Unknown -> {}
                    TemperatureTypeDef.None -> {}
                }
            }
        }

        result.addAll(normalItems)
        result.addAll(refrigeratorItems)
        result.addAll(freezerItems)

        return result
    }


    /**
     * Maps each sale page group's temperature string to its total payment; with a duplicate
     * temperature the later group's total replaces the earlier one.
     */
    @VisibleForTesting
    private fun getSalePageListTemperatureMap(): HashMap<String, BigDecimal> {
        val resultMap = HashMap<String, BigDecimal>()
        // A missing cart, data or group list gives an empty map, which makes sortDeliveryTypeList
        // drop every delivery type.
        mShoppingCartV4?.shoppingCartData?.salePageGroupList?.let { shoppingCartList ->
            shoppingCartList.forEach { salePageGroupList ->
                resultMap[salePageGroupList.temperatureTypeDef] = salePageGroupList.totalPayment
            }
        }

        return resultMap
    }


    /**
     * A missing cart, data or flag counts as no active code.
     */
    private fun hasActiveECouponCode(): Boolean {
        return mShoppingCartV4?.shoppingCartData?.hasActiveEcouponCode ?: false
    }


    /**
     * Looks only at the selected checkout shipping group; false when the cart, its data, the group
     * or its delivery list is missing.
     */
    @VisibleForTesting
    fun isShowFreeShippingHint(): Boolean {
        val deliveryTypeLists = mShoppingCartV4?.shoppingCartData?.selectedCheckoutShippingTypeGroup?.deliveryTypeLists
        val shippingList = deliveryTypeLists ?: return false

        // forEach is inline, so this return leaves the whole method: the first selected delivery
        // type decides the result and later ones are never checked.
        shippingList.forEach {
if (it.isSelected) return FreeShippingCandidateFilter.matches(it) }
        return false
    }

    /**
     * Counts e-coupon details, with a missing cart, data or list counting as zero.
     */
    private fun getEcouponDetailListSize(): Int {
        return mShoppingCartV4?.shoppingCartData?.eCouponCouponDetailList?.size ?: 0
    }

    /**
     * Converts dp to pixels with DisplayUtils.dpToPx and the application's display metrics, so the
     * result depends on the device density.
     */
    @VisibleForTesting
    fun settingItemPadding(dp: Int): Int {
        val resources: Resources = TorlaNixApp.getAppResources()
        return DisplayUtils.dpToPx(dp.toFloat(), resources.displayMetrics)
    }

    /**
     * True unless some detail is online, reaches its minimum spend and has cart items in range; a
     * null or empty list also counts as all unusable.
     */
    @VisibleForTesting
    private fun isAllECouponCannotUse(): Boolean {
        val eCouponCouponDetailList = mShoppingCartV4?.shoppingCartData?.eCouponCouponDetailList
        // A null list returns true, but fetchECouponList also needs a positive detail count before
        // it acts on this.
        val couponDetailList = eCouponCouponDetailList ?: return true

        couponDetailList.forEach {
            if (it.IsOnline && it.IsAchieveUsingMinPrice && it.IsShoppingCartItemsMeetRange) return false
        }
        return true
    }

    /**
     * Tests by runtime class, so subclasses of targetType also count as present.
     */
    private fun hasWrapper(items: ArrayList<IShoppingCartWrapper>, targetType: Class<*>): Boolean {
        for (item in items) {
            if (targetType.isInstance(item)) {
                return true
            }
        }
        return false
    }

    /**
     * The cast is unchecked: an argument that is not an ECouponCouponDetail throws
     * ClassCastException instead of returning false.
     */
    class ECouponIdMatcher<T>(private val id: Int) : CollectionUtils.Predicate<T> {
        override fun matches(arg: T): Boolean {
            return id == (arg as ECouponCouponDetail).Id
        }
    }

    /**
     * Predicate for a selected delivery type whose fee depends on an order amount that has not yet
     * been reached.
     */
    object FreeShippingCandidateFilter : CollectionUtils.Predicate<DeliveryTypeList?> {
        override fun matches(arg: DeliveryTypeList?): Boolean {
            val filterArg: DeliveryTypeList = arg as DeliveryTypeList

            // All three conditions must hold; feeTypeDef is compared with the enum constant's
            // name, so it must be that exact string. Casting to the non-null type makes a null
            // argument throw.
            return filterArg.isSelected &&
                filterArg.feeTypeDef == FeeTypeDef.OverPrice.name &&
                !filterArg.isReachFreeFee
        }
    }

    /**
     * Selects which server group list fetchSalePageItemListInternal reads and which row type
     * addData builds; fetchSalePageItemList relies on the declaration order to put normal rows
     * before gift rows.
     */
    enum class SalePageType {
        Normal,
        GiftCoupon
    }
}
