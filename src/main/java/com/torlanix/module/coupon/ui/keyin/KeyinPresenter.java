/*
 * Redeems a coupon code that the user typed in. takeCoupon checks loginManager.isLegacyEnabled,
 * the same value isLogin returns. When it is true, the code goes to msgService.takeCoupon and the
 * result is reported to the view, with msgService.notifyChanged called after a success. When it is
 * false, the code is saved in the PendingCouponStore and the view is sent to login. The
 * constructor pushes the warning setting to the view immediately, so the view's panels have to
 * exist already.
 */
package com.torlanix.module.coupon.ui.keyin;

import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.PendingCouponStore;
import com.torlanix.module.coupon.service.TakeCouponException;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableCompletableObserver;

public final class KeyinPresenter implements KeyinContract.Presenter {

	final CouponService msgService;
	private final DebugSettings loginManager;
	final KeyinContract.View2 view;
	public final PendingCouponStore navigator;
	private final CompositeDisposableHelper retrofitWrapper;

	public KeyinPresenter(CouponService msgService, DebugSettings loginManager,
                          KeyinContract.View2 view, CompositeDisposableHelper retrofitWrapper,
                          boolean isShowKeyinWarning, PendingCouponStore navigator) {
		this.msgService = msgService;
		this.loginManager = loginManager;
		this.view = view;
		this.retrofitWrapper = retrofitWrapper;
		this.navigator = navigator;
		view.setWarningVisible(isShowKeyinWarning);
	}

	@Override
    public final void takeCoupon(final String couponCode) {
		// KeyinView's dialog path calls takeCoupon while this check is false, and that call lands
		// in the pending-code branch below.
		if (loginManager.isLegacyEnabled()) {
			view.showLoading();
			retrofitWrapper.add(
					msgService.takeCoupon(couponCode)
							.subscribeWith(new DisposableCompletableObserver() {
                                @Override
                                public final void onComplete() {
                                    view.showSuccess();
                                    // Runs only after a successful take; failures do not call
                                    // notifyChanged.
                                    msgService.notifyChanged();
                                }

                                @Override
                                public final void onError(@NonNull Throwable e) {
                                    // A TakeCouponException message goes to the view as it is; any
                                    // other error gets the generic take-failed text.
                                    if (e instanceof TakeCouponException) {
                                        TakeCouponException exception = (TakeCouponException) e;
                                        view.showMessage(exception.getMessage());
                                    } else {
                                        view.showTakeFailed();
                                    }
                                }
                            })
			);
		} else {
			// The code is kept in the PendingCouponStore before navigating, so it is still held
			// after this call returns.
			navigator.setPendingCouponCode(couponCode);
			view.navigateToLogin();
		}
	}

	@Override
    public final boolean isLogin() {
		return loginManager.isLegacyEnabled();
	}
}
