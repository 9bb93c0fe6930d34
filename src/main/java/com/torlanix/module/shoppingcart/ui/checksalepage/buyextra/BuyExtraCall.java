/*
 * Subscribes to a stream of buy-extra responses and turns each response into one callback carrying
 * the data and a success flag. The subscription is added to the disposable helper given at
 * construction. retryLimit is kept here so callers can pass it when they build the request stream.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtra;

import io.reactivex.Flowable;

public final class BuyExtraCall {
    private final CompositeDisposableHelper disposables;
    /**
     * Read by BuyExtraPresenter when it builds the request; this class does not use it itself.
     */
    int retryLimit;

    public BuyExtraCall(CompositeDisposableHelper disposables, int retryLimit) {
        this.disposables = disposables;
        this.retryLimit = retryLimit;
    }

    @VisibleForTesting
    void subscribeBuyExtra(Flowable<BuyExtra> source, final BuyExtraComponent.BuyExtraCallback callback) {
        this.disposables.add(source.subscribeWith(new ApiSubscriber<BuyExtra>() {
            @Override
            public void onNext(BuyExtra buyExtra) {
                BuyExtraComponent.BuyExtraCallback listener = callback;
                // Success is reported only for API0001 with a non-empty sale page list. API0002,
                // any other code, and API0001 with null data, a null list or an empty list all
                // report (null, false). A null callback makes every case a no-op.
                switch (ApiReturnCode.fromValue(buyExtra.getReturnCode())) {
                    case API0001:
                        if (buyExtra.getData() == null ||
                                buyExtra.getData().getSalePageList() == null ||
                                buyExtra.getData().getSalePageList().isEmpty()) {
                            if (listener != null) {
                                listener.onBuyExtraResult(null, false);
                            }
                            break;
                        }
                        if (listener != null) {
                            listener.onBuyExtraResult(buyExtra.getData(), true);
                        }
                        break;
                    case API0002:
                        if (listener != null) {
                            listener.onBuyExtraResult(null, false);
                        }
                        break;
                    default:
                        if (listener != null) {
                            listener.onBuyExtraResult(null, false);
                        }
                }
            }
        }));
    }
}
