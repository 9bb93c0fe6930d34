package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.torlanix.base.utils.date.DateUtils
import com.torlanix.base.utils.display.StyleColors
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail
import com.torlanix.drawable.DrawableUtils
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.PayTypeItem

/**
 * Binds one pay type into a CheckoutRadioView: its name and radio, an instalment plan's bank
 * count, and the shop's display tag for its pay type while the tag runs.
 */
class CheckoutRadioPresenter(private val view: CheckoutRadioView) {

    /**
     * The pay type of the latest setupData call, handed on when the row is tapped.
     */
    lateinit var payTypeItem: PayTypeItem

    fun setupData(position: Int, wrapper: PayTypeItem, list: List<ShopPayTypeDisplaySettingDetail>?) {
        payTypeItem = wrapper
        val payType = wrapper.payType
        // Taps go to the whole row; the check mark follows the chosen pay type.
        view.mRadioBtn.isClickable = false
        view.mRadioBtn.isChecked = wrapper.isSelected
        view.mDisplayName.text = payType.displayName

        val banks = payType.installmentType?.bankList
        if (banks.isNullOrEmpty()) {
            view.mBanks.visibility = View.GONE
        } else {
            view.mBanks.visibility = View.VISIBLE
            view.mBanks.text = view.context.getString(R.string.salepage_paymentmethod_installment_bank_count, banks.size.toString())
        }

        // The shop's tag for this pay type (its PayTypeDef), shown until its end time.
        view.mPromoteTagLayout.removeAllViews()
        val setting = list?.firstOrNull { it.payTypeDef.equals(payType.statisticsTypeDef, ignoreCase = true) }
        if (setting != null && setting.displayEndDateTime.timeLong > DateUtils.getNowMillis()) {
            val tagView = view.mInflater.inflate(R.layout.checkoutanddelivery_radio_tag_layout, view.mPromoteTagLayout, false)
            val tag = tagView.findViewById<TextView>(R.id.radio_tag_text)
            val msg = tagView.findViewById<TextView>(R.id.radio_tag_msg_text)
            tag.text = setting.displayText.getOrNull(0) ?: ""
            msg.text = setting.displayText.getOrNull(1) ?: ""
            if (StyleColors.isHexColor(setting.colorCode)) {
                tag.background = DrawableUtils.createDrawable(R.drawable.shipping_bg_radio_is_lowest,
                        Color.parseColor(setting.colorCode), Color.parseColor(setting.colorCode))
                msg.setTextColor(Color.parseColor(setting.colorCode))
            }
            view.mPromoteTagLayout.addView(tagView)
        }
    }
}
