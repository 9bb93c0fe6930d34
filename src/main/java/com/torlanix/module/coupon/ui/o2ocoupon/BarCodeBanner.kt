/*
 * Shows up to three coupon serial numbers as generated barcode images or as text, keeping the
 * whole banner hidden until every requested code has reported back. initBanner sets the title and
 * animation visibility, records how many codes to expect, then asks BarcodeHelper to generate one
 * code per serial slot, all with the same callback. The callback routes each result to the
 * matching image and text views by its id, counts completions, and reveals the banner once that
 * count equals barcodeCount. codeType must be assigned in initBanner before generation starts,
 * because showBarcode reads it through isQrCode.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.google.zxing.BarcodeFormat
import com.torlanix.TorlaNixApp
import com.torlanix.base.coupon.contract.ICouponHelper
import com.torlanix.base.utils.barcode.BarcodeAsyncTask
import com.torlanix.base.utils.barcode.BarcodeHelper
import com.torlanix.data.model.php.PhpCouponUseStatus
import com.torlanix.module.coupon.R

class BarCodeBanner(view: View) : CouponCodeBannerView {

    private val title = view.findViewById<TextView>(R.id.coupon_using_barcode_title)
    private val barcodeView: View = view
    private val couponUsingShowBarcode = view.findViewById<TextView>(R.id.coupon_using_show_barcode)
    private val barcode1 = view.findViewById<ImageView>(R.id.coupon_using_coupon_barcode_barcode1)
    private val barcode2 = view.findViewById<ImageView>(R.id.coupon_using_coupon_barcode_barcode2)
    private val barcode3 = view.findViewById<ImageView>(R.id.coupon_using_coupon_barcode_barcode3)
    private val animationView = view.findViewById<LottieAnimationView>(R.id.coupon_using_animate)
    private val code1 = view.findViewById<TextView>(R.id.coupon_using_coupon_barcode_code1)
    private val code2 = view.findViewById<TextView>(R.id.coupon_using_coupon_barcode_code2)
    private val code3 = view.findViewById<TextView>(R.id.coupon_using_coupon_barcode_code3)
    private val progressBar = view.findViewById<ProgressBar>(R.id.coupon_using_progressbar)
    /**
     * Number of codes expected, taken from serial_number_limit. With a limit of 0 no generation
     * starts, so nothing reveals the banner.
     */
    private var barcodeCount = 0


    private val barcodeHelper: BarcodeHelper = BarcodeHelper()

    init {
        // Stays hidden until every barcode has been generated
        barcodeView.visibility = View.GONE
    }

    override fun initBanner(use: PhpCouponUseStatus,
                            helper: ICouponHelper,
                            isAlreadyUsed: Boolean) {
        // The origin type only picks the title; the barcode format is a separate field assigned
        // just below.
        val codeType = use.coupon.serial_number_origin_type
        barcodeCount = use.coupon.serial_number_limit
        // Assigned before any loadBarcode call, since the callback reads it through isQrCode and
        // an unset lateinit would throw.
        this.codeType = use.coupon.serial_number_barcode_type
        // Family coupon, Famiport and shop single-code types hide the title; any other type shows
        // the family coupon title string.
        if (helper.isCodeTypeFamilyCoupon(codeType) ||
                helper.isCodeTypeFamilyFamiport(codeType) ||
                helper.isCodeTypeShopSingleCode(codeType)) {
            title.visibility = View.GONE
        }
        else {
            title.visibility = View.VISIBLE
            title.text = TorlaNixApp.getResources().getString(R.string.coupon_using_code_title_family_coupon)
        }

        // Already-used coupons hide the animation and the show-barcode prompt.
        if (isAlreadyUsed) {
            animationView.visibility = View.GONE
            couponUsingShowBarcode.visibility = View.GONE
        }
        else {
            animationView.visibility = View.VISIBLE
            couponUsingShowBarcode.visibility = View.VISIBLE
        }
        if (use.coupon.serial_number_limit > 0) {
            // The loop index selects the serial slot and is also passed as the barcodeId, which
            // the callback uses to pick the views. An index above 3 matches no branch, so nothing
            // is requested for it.
            for (i in 1..use.coupon.serial_number_limit) {
                val codeType = use.coupon.serial_number_barcode_type
                when (i) {
                    1 -> {
                        // Shown for each request; the callback hides it after any single result,
                        // not only after the last one.
                        progressBar.visibility = View.VISIBLE
                        barcodeHelper.loadBarcode(barcodeView.context, use.coupon.serial_number1, codeType, i, genFinishedCallback)
                    }
                    2 -> {
                        progressBar.visibility = View.VISIBLE
                        barcodeHelper.loadBarcode(barcodeView.context, use.coupon.serial_number2, codeType, i, genFinishedCallback)
                    }
                    3 -> {
                        progressBar.visibility = View.VISIBLE
                        barcodeHelper.loadBarcode(barcodeView.context, use.coupon.serial_number3, codeType, i, genFinishedCallback)
                    }
                }
            }
        }
    }

    /**
     * Incremented by both callback paths, so image and text results count the same way.
     */
    private var barcodeGenCompletedCount = 0
    private lateinit var codeType: String
    /**
     * One callback instance serves every generation request started in initBanner.
     */
    private val genFinishedCallback: BarcodeAsyncTask.BarcodeCallback = object : BarcodeAsyncTask.BarcodeCallback {
        override fun onBitmapReady(barcode: Bitmap, code: String, barcodeId: Int) {
            when (barcodeId) {
                1 -> showBarcode(barcode, code, code1, barcode1)
                2 -> showBarcode(barcode, code, code2, barcode2)
                3 -> showBarcode(barcode, code, code3, barcode3)
            }
            barcodeGenCompletedCount++

            if (barcodeCount == barcodeGenCompletedCount) {
                barcodeView.visibility = View.VISIBLE
            }
            progressBar.visibility = View.GONE
        }

        override fun onTextReady(code: String, barcodeId: Int) {
            // Hidden through post, so the change runs from the view's message queue. The code is
            // shown as text and counts as completed.
            progressBar.post {
                // An id outside 1..3 gives null, so no text is set, but the result is still
                // counted.
                val codeTextView = when (barcodeId) { 1 -> code1; 2 -> code2; 3 -> code3; else -> null }
                codeTextView?.visibility = View.VISIBLE
                codeTextView?.text = code
                barcodeGenCompletedCount++
                if (barcodeCount == barcodeGenCompletedCount) {
                    barcodeView.visibility = View.VISIBLE
                }
                progressBar.visibility = View.GONE
            }
        }

        // QR codes are shown without their text
        private fun showBarcode(barcode: Bitmap,
                                code: String,
                                codeTextView: TextView,
                                iv: ImageView) {
            if (isQrCode) {
                codeTextView.visibility = View.GONE
            }
            else {
                codeTextView.visibility = View.VISIBLE
                codeTextView.text = code
            }
            iv.visibility = View.VISIBLE
            iv.setImageBitmap(barcode)
        }

        // Compares the configured barcode type string with the ZXing enum name, which is
        // "QR_CODE".
        private val isQrCode: Boolean
            get() = codeType == BarcodeFormat.QR_CODE.toString()
    }

}
