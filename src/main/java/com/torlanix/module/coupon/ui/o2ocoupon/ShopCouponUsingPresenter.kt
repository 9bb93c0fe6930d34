/*
 * Sends a coupon request and routes the response to the view. An already-used coupon only fetches
 * its serial number; otherwise the coupon is used with the current location. Both paths show the
 * progress bar first and add their subscription to one shared CompositeDisposable. On a response
 * they call handlePhpCoupon and then hide the bar. handlePhpCoupon picks one outcome: a use error,
 * a takeover dialog, or navigation followed by a shop or TorlaNix step.
 */
package com.torlanix.module.coupon.ui.o2ocoupon

import androidx.annotation.VisibleForTesting
import com.torlanix.base.activity.LocationProvider
import com.torlanix.base.retrofit.ApiSubscriber2 as ApiSubscriber
import com.torlanix.data.model.php.PhpCouponUseStatus
import com.torlanix.module.coupon.CouponHelper
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.disposables.CompositeDisposable

class ShopCouponUsingPresenter(
    private val view: ShopCouponUsingContract.View,
    override val mId: Int,
    override val mIsAlreadyUsed: Boolean,
    override val mCouponType: String,
    private val repo: ShopCouponUsingRepo = ShopCouponUsingRepo()
) : ShopCouponUsingContract.Presenter {

    /**
     * Collects the subscription from every callApi call, whichever branch started it.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun callApi() {
        view.showProgressBar()
        // The flag passed at construction fixes which request runs, so repeated calls always take
        // the same branch.
        if (mIsAlreadyUsed) {
            mCompositeDisposable.add(TorlaNixApiClient.getCouponSerialNumber(mId).subscribeWith(ApiSubscriber.create<PhpCouponUseStatus> { useStatus ->
                handlePhpCoupon(useStatus)
                // The bar is hidden only after handlePhpCoupon returns, so any dialog or
                // navigation it starts happens while the bar is still shown.
                view.hideProgressBar()
            }))
        } else {
            val locationProvider = LocationProvider.getInstance()
            // If there is no provider instance or no location, latitude and longitude are both
            // sent as null.
            val location = locationProvider?.location
            mCompositeDisposable.add(TorlaNixApiClient.useCoupon(mId, location?.latitude, location?.longitude).subscribeWith(ApiSubscriber.create<PhpCouponUseStatus> { useStatus ->
                handlePhpCoupon(useStatus)
                view.hideProgressBar()
            }))
        }
    }

    @VisibleForTesting
    fun handlePhpCoupon(useStatus: PhpCouponUseStatus) {
        // Any other status, including a missing or differently cased one, is shown as a use error
        // carrying the whole response.
        if (useStatus.status == "success") {
            val couponHelper = CouponHelper
            // An unknown code type means the coupon was already taken over
            if (!couponHelper.isCodeTypeUnknown(useStatus.coupon.serial_number_origin_type)) {
                // Navigation comes before the type checks below, so a shop code opens its confirm
                // dialog after navigateToCouponUsing.
                view.navigateToCouponUsing(useStatus, mIsAlreadyUsed)
            } else {
                view.showCouponTakedOverErrorDialog()
                // Returning here skips the shop and TorlaNix checks for a taken-over coupon.
                return
            }
            // Code types that are neither shop nor TorlaNix get no further action.
            if (couponHelper.isCodeTypeShop(useStatus.coupon.serial_number_origin_type)) {
                view.showUseConfirmDialog(useStatus)
            } else if (couponHelper.isCodeTypeTorlaNix(useStatus.coupon.serial_number_origin_type)) {
                view.setIsTypeNotLimit()
            }
        } else {
            view.showCouponUseError(useStatus)
        }
    }
}
