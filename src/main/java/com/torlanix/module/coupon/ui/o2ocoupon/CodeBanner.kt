/*
 * Shows the coupon's first serial number as plain text under a title chosen by code type.
 * Shop-type coupons also get a PIN subtitle. The title is hidden when there is no serial number.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import android.view.View
import android.widget.TextView

import com.torlanix.TorlaNixApp
import com.torlanix.base.coupon.contract.ICouponHelper
import com.torlanix.data.model.php.PhpCouponUseStatus
import com.torlanix.module.coupon.R

class CodeBanner(view: View) : CouponCodeBannerView {

    private val subtitle = view.findViewById<TextView>(R.id.coupon_using_code_subtitle)
    private val title = view.findViewById<TextView>(R.id.coupon_using_code_title)
    private val code = view.findViewById<TextView>(R.id.coupon_using_code_code)

    override fun initBanner(use: PhpCouponUseStatus,
                   helper: ICouponHelper,
                   isAlreadyUsed: Boolean) {
        val codeType = use.coupon.serial_number_origin_type
        title.text = if (helper.isCodeTypeFamilyCoupon(codeType)) {
            TorlaNixApp.getResources().getString(R.string.coupon_using_code_title_torlanix)
        }
        else {
            TorlaNixApp.getResources().getString(R.string.coupon_using_code_title_family_famiport)
        }
        // This check overwrites the title set just above, so the shop test decides the final title
        // text.
        if (helper.isCodeTypeShop(use.coupon.serial_number_origin_type)) {
            title.setText(R.string.coupon_using_code_title_family_famiport)
            subtitle!!.setText(R.string.coupon_using_code_title_family_famiport_pin)
            subtitle.visibility = View.VISIBLE
        }
        else {
            title.setText(R.string.coupon_using_code_title_torlanix)
        }
        // A null serial number leaves the code view showing empty text.
        code.text = use.coupon.serial_number1

        // Only the title is hidden for a null or empty serial; the code view keeps its visibility.
        if (use.coupon.serial_number1 == null || use.coupon.serial_number1 == "") {
            title.visibility = View.GONE
        }
        else {
            title.visibility = View.VISIBLE
        }
    }
}
