/*
 * Binds one shipping option of the checkout list to a ShippingRadioView. setData reads the wrapped
 * DisplayShippingTypeList and fills the view in a fixed order: the check state, a display name
 * chosen by shippingProfileTypeDef, the recommend tag, at most one shop display tag matched by
 * shopShippingTypeId, one tag per pay-shipping promotion, description rows grouped by temperature,
 * and the total fee. The selection flag drives the radio state and the bold styling of both the
 * name and the fee. The companion helpers only sort delivery types by temperatureTypeDef and never
 * touch the view.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist

import com.torlanix.R

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import com.torlanix.drawable.DrawableUtils
import com.torlanix.base.utils.date.DateUtils
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.ShippingTypeItem as DisplayShippingTypeListWrapper
import com.torlanix.shipping.ShippingType

import java.math.BigDecimal

/**
 * Apart from the two fields below, this class holds no state. All visual changes go through the
 * injected view and its public widgets.
 */
class ShippingRadioPresenter(private val view: ShippingRadioView) {

    /**
     * Holds the row index from the latest setData call. This class only stores it and never reads
     * it.
     */
    var mPosition = 0
    /**
     * Holds the profile type of the latest bound option, which the Oversea check later in setData
     * reads. It stays an empty string until setData runs.
     */
    var mShippingProfileTypeDef = ""

    /**
     * The wrapper's shippingType must have a non-null shippingProfileTypeDef. list supplies the
     * shop display tags; when it is null or has no matching entry, no shop tag is shown.
     */
    fun setData(position: Int, wrapper: DisplayShippingTypeListWrapper, list: List<ShopShippingTypeDisplaySettingDetail>?) {
        this.mPosition = position
        val shippingType = wrapper.shippingType
        // The !! throws a NullPointerException when the profile type is null, so binding stops
        // before any view change.
        mShippingProfileTypeDef = shippingType.shippingProfileTypeDef!!
        view.setRadioCheckState(wrapper.isSelected)

        // 設定 Redio 左側 Shipping Display Name
        val displayName = shippingType?.name ?: ""
        // 選取時加上 Bold 效果
        val isBold = wrapper.isSelected
        // Exactly one branch runs per profile type. Branches that call setDisplayName also pass a
        // store icon, while the others write plain text to mDisplayName. A profile type that
        // matches no branch leaves the name untouched.
        if (shippingType.shippingProfileTypeDef == ShippingType.Family.name) {
            val familyCvs = view.getDisplayName(displayName, ShippingType.Family)
            view.setDisplayName(
                R.drawable.icon_payment_family,
                ShippingRadioView.decorateDisplayString(familyCvs, isBold)
            )
        } else if (shippingType.shippingProfileTypeDef == ShippingType.SevenEleven.name) {
            val normalFormat = view.getDisplayName(displayName, ShippingType.SevenEleven)
            view.setDisplayName(
                R.drawable.icon_payment_711,
                ShippingRadioView.decorateDisplayString(normalFormat, isBold)
            )
        } else if (shippingType.shippingProfileTypeDef == ShippingType.Home.name) {
            val homeDelivery = view.getDisplayName(displayName, ShippingType.Home)
            view.mDisplayName.text = ShippingRadioView.decorateDisplayString(homeDelivery, isBold)
        } else if (shippingType.shippingProfileTypeDef == ShippingType.LocationPickup.name) {
            // Only the LocationPickup branch makes the store-list link visible and wires its click
            // handler. The other branches here do not hide it.
            view.mStorePickUp.visibility = View.VISIBLE
            view.mStorePickUp.text = view.context.getString(R.string.shoppingcart_store_list)
            view.mStorePickUp.setOnClickListener(ShippingRadioView.StorePickupClickListener(view))

            val storePickup = view.getDisplayName(displayName, ShippingType.LocationPickup)
            view.mDisplayName.text = ShippingRadioView.decorateDisplayString(storePickup, isBold)
        } else if (shippingType.shippingProfileTypeDef == ShippingType.FamilyPickup.name) { // 全家店到店
            val familyPuDisplayName = view.getDisplayName(displayName, ShippingType.FamilyPickup)
            view.setDisplayName(
                R.drawable.icon_payment_family,
                ShippingRadioView.decorateDisplayString(familyPuDisplayName, isBold)
            )
        } else if (shippingType.shippingProfileTypeDef == ShippingType.SevenElevenPickup.name) { // 7-11 店到店
            val elevenDisplayName = view.getDisplayName(displayName, ShippingType.SevenElevenPickup)
            view.setDisplayName(
                R.drawable.icon_payment_711,
                ShippingRadioView.decorateDisplayString(elevenDisplayName, isBold)
            )
        } else if (shippingType.shippingProfileTypeDef == ShippingType.CircleKPickup.name) { // Ok mart 店到店
            val okDisplayName = view.getDisplayName(displayName, ShippingType.CircleKPickup)
            view.setDisplayName(
                R.drawable.icon_shipping_ok_mart,
                ShippingRadioView.decorateDisplayString(okDisplayName, isBold)
            )
        } else if (shippingType.shippingProfileTypeDef == ShippingType.CashOnDelivery.name) {
            val codDisplayName = view.getDisplayName(displayName, ShippingType.CashOnDelivery)
            view.mDisplayName.text = ShippingRadioView.decorateDisplayString(codDisplayName, isBold)
        } else if (shippingType.shippingProfileTypeDef == ShippingType.Oversea.name) { // 海外直郵物流
            // Oversea ignores the shipping name and shows the first delivery type's typeName
            // instead. An empty list gives "", and a null deliveryTypeLists gives null.
            val displayNameString: String? = shippingType?.deliveryTypeLists?.let {
                if (it.size > 0) {
                    it[0].typeName ?: ""
                } else {
                    ""
                }
            }
            view.mDisplayName.text = ShippingRadioView.decorateDisplayString(displayNameString, isBold)
        } else if (shippingType.shippingProfileTypeDef == ShippingType.PartialPickup.name) {
            val partialPickup = view.getDisplayName(displayName, ShippingType.PartialPickup)
            view.mDisplayName.text = ShippingRadioView.decorateDisplayString(partialPickup, isBold)
        } else if (shippingType.shippingProfileTypeDef == ShippingType.AlfredPickup.name) {
            val alfredStringData = view.getDisplayName(displayName, ShippingType.AlfredPickup)
            view.setDisplayName(
                R.drawable.icon_shipping_alfred_locker,
                ShippingRadioView.decorateDisplayString(alfredStringData, isBold)
            )
        }

        // 設定 Recommend Tag
        val recommend = shippingType?.isRecommand ?: false
        view.setRecommendTag(recommend)

        // 取得配送方式列表
        val selectList = shippingType?.deliveryTypeLists ?: emptyList()
        // 把 shopShippingTypeId 符合的賣場顯示標籤抓出來
        var displayItem: ShopShippingTypeDisplaySettingDetail? = null
        // The search stops at the first delivery type, in list order, that has a matching shop
        // entry, and the first matching entry within list wins. For example, delivery ids [5, 9]
        // with entries for 9 and then 5 pick the entry for 5.
        for (selectItem in selectList) {
            // 尋找符合的 shopShippingTypeId
            if (list != null) {
                for (tempItem in list) {
                    // A null id never matches, even when shopShippingTypeId is also null.
                    if (selectItem.id != null && selectItem.id == tempItem.shopShippingTypeId) {
                        displayItem = tempItem
                        break
                    }
                }
            }
            if (displayItem != null) {
                break
            }
        }

        if (displayItem != null) {
            val displayEndTime = displayItem.displayEndDateTime.timeLong
            // A tag whose end time is at or before now is skipped entirely and adds no row.
            if (displayEndTime > DateUtils.getNowMillis()) { // 確認 displayEndTime 超過現在
                val displayText = displayItem.displayText
                var tag = ""
                var msg = ""
                // 賣場顯示標籤
                if (displayText.size >= 2) {
                    // Entries beyond the second are ignored. With one entry the message stays
                    // empty, and with none both texts stay empty but the row is still added.
                    tag = displayText[0]
                    msg = displayText[1]
                } else if (displayText.size > 0) {
                    tag = displayText[0]
                }
                // 顏色
                val colorCode = displayItem.colorCode
                // 設定賣場顯示標籤
                val view0 = view.mInflater.inflate(R.layout.checkoutanddelivery_radio_tag_layout, null)

                val radioTagText = view0.findViewById<TextView>(R.id.radio_tag_text)
                val radioTagMsg = view0.findViewById<TextView>(R.id.radio_tag_msg_text)
                radioTagMsg.maxLines = 2 // 賣場顯示標籤最多兩行

                radioTagText.text = tag
                radioTagMsg.text = msg
                // Color.parseColor, which throws IllegalArgumentException on unparsable strings,
                // is only reached for values that pass isHexColor. The same colorCode is passed
                // for both color arguments of the drawable, and otherwise the layout's defaults
                // remain.
                if (StyleColors.isHexColor(colorCode)) {
                    radioTagText.background =
                        DrawableUtils.createDrawable(
                            R.drawable.shipping_bg_radio_is_lowest,
                            Color.parseColor(colorCode),
                            Color.parseColor(colorCode)
                        )
                    radioTagMsg.setTextColor(Color.parseColor(colorCode))
                }

                // Rows are appended to mShippingRadioTagLayout, so the shop tag comes before any
                // promotion tags. setData itself removes nothing from this layout.
                view.mShippingRadioTagLayout.addView(view0)
            }
        }

        // 顯示 Pay Shipping Promotion 標籤
        val payShippingPromotionList = shippingType?.payShippingPromotionList
        // Each promotion adds its own one-line row. A missing tag or title falls back to empty
        // text and leaves the colors unchanged.
        if (payShippingPromotionList != null) {
            for (payShippingPromotion in payShippingPromotionList) {
                // 建立 Pay Shipping Promotion 標籤
                val view0 = view.mInflater.inflate(R.layout.checkoutanddelivery_radio_tag_layout, null)
                val radioTagText = view0.findViewById<TextView>(R.id.radio_tag_text)
                val radioTagMsg = view0.findViewById<TextView>(R.id.radio_tag_msg_text)
                radioTagMsg.maxLines = 1 // 最多一行

                // Promotion 的 tag
                val tag = payShippingPromotion.tag

                val tagText = tag?.text ?: ""
                val tagTextColor = tag?.color ?: ""
                val tagBackgroundColor = tag?.backgroundColor ?: ""

                radioTagText.text = tagText
                if (StyleColors.isHexColor(tagTextColor)) {
                    radioTagText.setTextColor(Color.parseColor(tagTextColor))
                }
                if (StyleColors.isHexColor(tagBackgroundColor)) {
                    // mutate() gives this row its own drawable state, so the tint does not spread
                    // to other views that share the same background drawable.
                    radioTagText.background.mutate().setTint(Color.parseColor(tagBackgroundColor))
                }
                // Promotion 的 title
                val title = payShippingPromotion.title

                val titleText = title?.text ?: ""
                val titleTextColor = title?.color ?: ""
                val titleBackgroundColor = title?.backgroundColor ?: ""

                radioTagMsg.text = titleText
                if (StyleColors.isHexColor(titleTextColor)) {
                    radioTagMsg.setTextColor(Color.parseColor(titleTextColor))
                }
                if (StyleColors.isHexColor(titleBackgroundColor)) {
                    // Unlike the tag, the title gets a flat background color instead of a tint on
                    // its existing drawable.
                    radioTagMsg.setBackgroundColor(Color.parseColor(titleBackgroundColor))
                }

                // 設定 tag
                view.mShippingRadioTagLayout.addView(view0)
            }
        }

        // 計算 Total Fee 與設定 temperature list
        val normalDisplayList: MutableList<DeliveryTypeList> = ArrayList()
        val refrigeratorDisplayList: MutableList<DeliveryTypeList> = ArrayList()
        val freezerDisplayList: MutableList<DeliveryTypeList> = ArrayList()

        // Items whose temperatureTypeDef is not Normal, Refrigerator or Freezer land in no group,
        // so the non-Oversea path gives them no description row.
        extractTemperatureDeliveryList(
            shippingType, normalDisplayList, refrigeratorDisplayList, freezerDisplayList
        )

        // Concatenation fixes the row order as normal, then refrigerator, then freezer, whatever
        // the order in deliveryTypeLists. For example, two Normal items and one Freezer item turn
        // on the other-option flag below, because the normal group has more than one item.
        val normalDelivery: MutableList<DeliveryTypeList> = ArrayList()
        normalDelivery.addAll(normalDisplayList)
        normalDelivery.addAll(refrigeratorDisplayList)
        normalDelivery.addAll(freezerDisplayList)

        // 任一溫層有多於一個選項時顯示其他選項
        view.setOtherOption(normalDisplayList.size > 1 || refrigeratorDisplayList.size > 1 || freezerDisplayList.size > 1)

        // This is true when no delivery type is Refrigerator or Freezer, including when the list
        // is empty. The value is passed to every description row.
        val normalDisplayListOnly = isNormalDisplayListOnly(shippingType)

        // Oversea shows only the first delivery type, selected or not, with the second argument
        // set to true. An empty deliveryTypeLists throws on the [0] index, and a null first
        // element throws on the !!.
        if (mShippingProfileTypeDef == ShippingType.Oversea.name) {
            // 海外直郵物流
            val item = shippingType.deliveryTypeLists[0]!!
            view.addDescriptionView(item, true, normalDisplayListOnly)
        } else {
            // Other profiles add one description for each selected item, so when nothing is
            // selected no description is added.
            for (item in normalDelivery) {
                if (item.isSelected) {
                    view.addDescriptionView(item, false, normalDisplayListOnly)
                }
            }
        }
        val totalFee = shippingType?.totalFee ?: BigDecimal.ZERO
        // compareTo ignores scale, so a fee of 0.00 also shows the free-shipping text, which
        // equals would miss. A null totalFee counts as zero.
        if (totalFee.compareTo(BigDecimal.ZERO) == 0) {
            view.mTotalFee.setText(R.string.shoppingcart_free_shipping_fee)
        } else {
            view.mTotalFee.text = PriceFormatHelper.format(totalFee).withSymbol().toString()
        }

        // The fee follows the same selection-driven bold as the display name.
        if (isBold) {
            view.mTotalFee.typeface = Typeface.DEFAULT_BOLD
        } else {
            view.mTotalFee.typeface = Typeface.DEFAULT
        }
    }

    companion object {
        /**
         * Returns true unless at least one delivery type is Refrigerator or Freezer; types with
         * any other value do not change the result. For example, [Normal, Freezer] gives false and
         * an empty list gives true.
         */
        private fun isNormalDisplayListOnly(displayList: DisplayShippingTypeList): Boolean {
            var isNormalDisplayOnly = true
            for (delivery in displayList.deliveryTypeLists) {
                if (delivery.temperatureTypeDef == TemperatureTypeDef.Refrigerator.name ||
                    delivery.temperatureTypeDef == TemperatureTypeDef.Freezer.name
                ) {
                    isNormalDisplayOnly = false
                }
            }
            return isNormalDisplayOnly
        }

        /**
         * Appends each delivery type to the list for its temperature, keeping input order within
         * each list. The caller passes empty lists, and types that match none of the three are
         * dropped.
         */
        private fun extractTemperatureDeliveryList(
            displayList: DisplayShippingTypeList,
            normalDisplayList: MutableList<DeliveryTypeList>,
            refrigeratorDisplayList: MutableList<DeliveryTypeList>,
            freezerDisplayList: MutableList<DeliveryTypeList>
        ) {
            for (delivery in displayList.deliveryTypeLists) {
                if (delivery.temperatureTypeDef == TemperatureTypeDef.Normal.name) {
                    // normal
                    normalDisplayList.add(delivery)
                } else if (delivery.temperatureTypeDef == TemperatureTypeDef.Refrigerator.name) {
                    // refrigerator
                    refrigeratorDisplayList.add(delivery)
                } else if (delivery.temperatureTypeDef == TemperatureTypeDef.Freezer.name) {
                    // freezer
                    freezerDisplayList.add(delivery)
                }
            }
        }
    }
}
