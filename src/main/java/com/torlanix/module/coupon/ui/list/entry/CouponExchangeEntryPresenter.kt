/*
 * Presenter for the coupon exchange entry, holding the coupon service, the view and a disposable
 * helper. Its nested observer takes the presenter and receives VIP member display settings as a
 * single result. It then shows or hides the presenter's view from those settings.
 */
package com.torlanix.module.coupon.ui.list.entry

import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData
import com.torlanix.module.coupon.service.CouponService as CouponManager
import io.reactivex.observers.DisposableSingleObserver

class CouponExchangeEntryPresenter(private val mCouponManager: CouponManager,
                                   private val mView: CouponExchangeEntryContract.View,
                                   private val mCompositeDisposableHelper: CompositeDisposableHelper
) : CouponExchangeEntryContract.Presenter {

    // Shows the exchange entry only when point exchange for e-coupons is enabled; hides it on failure.
    class VipMemberDisplaySettingsObserver(private val mPresenter: CouponExchangeEntryPresenter) : DisposableSingleObserver<VIPMemberDisplaySettingsData>() {

        override fun onSuccess(displaySettingsData: VIPMemberDisplaySettingsData) {
            // A false flag falls through to hide, so the view always gets exactly one call per
            // result.
            if (displaySettingsData.IsShowPointExchangeECoupon) {
                // The return keeps the hide call below from undoing the show.
                mPresenter.mView.show()
                return
            }

            mPresenter.mView.hide()
        }

        /**
         * Unknown settings leave the entry hidden instead of showing it by default.
         */
        override fun onError(e: Throwable) {
            mPresenter.mView.hide()
        }
    }
}
