/*
 * Connects the exchange stream to ExchangeResultListener: each emitted item is treated as the
 * success message, and errors pass straight through.
 */
package com.torlanix.module.coupon.ui.point;

import io.reactivex.annotations.NonNull;
import io.reactivex.subscribers.ResourceSubscriber;

final class ExchangeResultSubscriber extends ResourceSubscriber {

    final CouponPointListLoader loader;
    final CouponPointListLoader.ExchangeResultListener listener;

    ExchangeResultSubscriber(CouponPointListLoader loader, CouponPointListLoader.ExchangeResultListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onNext(Object o) {
        // Each item is cast to String, so a non-String item throws ClassCastException; every
        // emission triggers its own success call.
        String message = (String) o;
        listener.onExchangeSuccess(message);
    }

    @Override
    public void onError(@NonNull Throwable value) {
        listener.onExchangeFailure(value);
    }

    @Override
    public void onComplete() {
    }
}
