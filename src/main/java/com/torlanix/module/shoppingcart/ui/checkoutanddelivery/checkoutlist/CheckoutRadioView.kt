/*
 * A selectable payment-option row that inflates its layout into itself and binds its child views
 * by id. Data setup goes to a presenter built with this view. A click anywhere on the row passes
 * the presenter's current pay-type item to the listener, if one is set.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.torlanix.base.utils.bindView as lazyFindViewById
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail
import com.torlanix.module.shoppingcart.R
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.PayTypeItem as DisplayPayTypeWrapper

class CheckoutRadioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCheckoutView(context, attrs, defStyleAttr) {

    /**
     * Property initializers run in declaration order, so this presenter is created before the
     * layout below is inflated.
     */
    private val presenter = CheckoutRadioPresenter(this)

    internal val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Passing true attaches the inflated layout as a child of this view, so the id bindings below
     * refer to its children.
     */
    private val view: View = mInflater.inflate(R.layout.checkout_radio_layout, this, true)

    val mEachInstallmentPrice: TextView by lazyFindViewById<TextView>(R.id.checkout_radio_each_installmentprice)
    internal val mBanks by lazyFindViewById<TextView>(R.id.checkout_radio_banks)
    internal val mRadioBtn by lazyFindViewById<RadioButton>(R.id.checkout_radio_btn)
    internal val mDisplayName by lazyFindViewById<TextView>(R.id.checkout_radio_displayname)
    val mPromotionWording by lazyFindViewById<TextView>(R.id.checkout_radio_promotion_wording)
    internal val mPromotionDate by lazyFindViewById<TextView>(R.id.checkout_radio_promotion_date)
    internal val mPromoteTagLayout by lazyFindViewById<LinearLayout>(R.id.checkout_radio_tag_layout)

    private var mOnClickListener: OnCheckoutRadioClickListener? = null

    /**
     * 設定付款方式資料並註冊點擊事件。
     */
    override fun setupData(i: Int, wrapper: DisplayPayTypeWrapper, pay: List<ShopPayTypeDisplaySettingDetail>?) {
        // Each call replaces the row's click handler, so only one handler is ever active.
        presenter.setupData(i, wrapper, pay)

        this.setOnClickListener {
            // The item is read when the click happens, so it reflects the latest setupData call;
            // with no listener the click does nothing.
            mOnClickListener?.onPayTypeSelected(presenter.payTypeItem)
        }
    }

    /**
     * 促銷文字。
     * @param wording 促銷活動文案。
     */
    fun setPromotionWording(wording: String) {
        mPromotionWording.text = wording
        // Nothing here hides the view again, so later calls only replace its text.
        mPromotionWording.visibility = View.VISIBLE
    }

    /**
     * 活動日期期間。
     */
    fun setPromotionDate(wording: String) {
        mPromotionDate.text = wording
        mPromotionDate.visibility = View.VISIBLE
    }

    /**
     * 事件監聽器。
     */
    fun setOnCheckRadioClickListener(listener: OnCheckoutRadioClickListener?) {
        // Passing null clears the listener, and clicks then do nothing.
        this.mOnClickListener = listener
    }
}
