/*
 * Shows the using page for a store coupon. onCreateView inflates the layout and hides the barcode
 * area. onViewCreated builds a ShopCouponUsingPresenter from the coupon id, the already-used flag
 * and the coupon type in the arguments, and starts its call. The presenter then reports back
 * through the view methods, and no field keeps a reference to it.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.base.views.dialog.DialogUtils
import com.torlanix.base.views.dialog.alert.DialogBuilder
import com.torlanix.data.model.php.PhpCouponUseStatus
import com.torlanix.module.coupon.CouponHelper
import com.torlanix.module.coupon.R

/**
 * The store coupon's using page, added over its detail: uses the coupon (or, for a used one,
 * fetches its serial numbers again) and shows its codes, as text or as barcodes.
 */
class CouponUsingFragment : ActionBarFragment(), ShopCouponUsingContract.View {

    /**
     * These views are set in onCreateView, so a presenter callback that arrives before then throws
     * on the lateinit access.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var codeLayout: View
    private lateinit var barcodeLayout: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.coupon_using_fragment, container, false)
        progressBar = view.findViewById(R.id.coupon_progressbar)
        codeLayout = view.findViewById(R.id.coupon_using_code_layout)
        barcodeLayout = view.findViewById(R.id.coupon_using_barcode_layout)
        // The barcode area starts hidden. navigateToCouponUsing itself makes only the text area
        // visible.
        barcodeLayout.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.btn_coupon_use)
        // requireArguments throws if the fragment has no arguments. A missing id reads as 0, a
        // missing flag as false and a missing type as an empty string.
        val args = requireArguments()
        ShopCouponUsingPresenter(
            this,
            args.getInt("com.torlanix.coupon.using.coupon.id"),
            args.getBoolean("com.torlanix.coupon.using.is.already.used"),
            args.getString("com.torlanix.coupon.using.coupon.type", "")
        ).callApi()
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /** Codes with a barcode type show as barcodes, the others as text. */
    override fun navigateToCouponUsing(useStatus: PhpCouponUseStatus, isAlreadyUsed: Boolean) {
        // A null or empty barcode type both count as none, so the codes show as text.
        if (useStatus.coupon.serial_number_barcode_type.isNullOrEmpty()) {
            codeLayout.visibility = View.VISIBLE
            CodeBanner(codeLayout).initBanner(useStatus, CouponHelper, isAlreadyUsed)
        } else {
            BarCodeBanner(barcodeLayout).initBanner(useStatus, CouponHelper, isAlreadyUsed)
        }
    }

    override fun showCouponTakedOverErrorDialog() {
        DialogBuilder(requireActivity())
            .setTitle(R.string.coupon_taked_over_dialog_title)
            .setPositiveButton(DialogInterface.OnClickListener { _, _ -> requireActivity().onBackPressed() })
            .show()
    }

    override fun showUseConfirmDialog(useStatus: PhpCouponUseStatus) {
        // Shows a fixed message with no button handler, so dismissing it leaves the page open.
        DialogUtils.showMessage(requireContext(), getString(R.string.coupon_using_shop_code_dialog), null as DialogInterface.OnClickListener?)
    }

    /** The using page shows no count to hide. */
    override fun setIsTypeNotLimit() {
    }

    override fun showCouponUseError(useStatus: PhpCouponUseStatus) {
        // A null message shows as empty text, and confirming goes back.
        DialogUtils.showMessage(requireContext(), useStatus.msg ?: "",
            DialogInterface.OnClickListener { _, _ -> requireActivity().onBackPressed() })
    }
}
