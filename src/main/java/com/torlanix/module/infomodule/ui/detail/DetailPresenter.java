/*
 * Subscribes to a detail stream and routes each emission to the view. The subscription is added to
 * the view's disposables, so DetailView.cleanUp ends it.
 */
package com.torlanix.module.infomodule.ui.detail;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.infomodule.InfoModuleDetail;

import io.reactivex.Flowable;

/**
 * Shows a loaded detail on its view, or the server's message when it has none.
 */
public class DetailPresenter {
    public final DetailView view;

    public DetailPresenter(DetailView view) {
        this.view = view;
    }

    public void load(Flowable<InfoModuleDetail> detail) {
        view.addDisposable(detail.subscribeWith(new ApiSubscriber<InfoModuleDetail>() {
            @Override
            public void onNext(InfoModuleDetail d) {
                // Success needs both the API0001 return code and non-null data. Any other code, or
                // API0001 with null data, falls through to the message branch.
                if (ApiReturnCode.from(d.getReturnCode()) == ApiReturnCode.API0001 && d.getData() != null) {
                    view.show(d.getData());
                } else {
                    view.showMessage(d.getMessage());
                }
            }
        }));
    }
}
