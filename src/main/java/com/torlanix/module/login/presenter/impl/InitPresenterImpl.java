/*
 * Passes the code page's start-up status read to VerifyCodePresenter, which reports to the given
 * LoginView.
 */
package com.torlanix.module.login.presenter.impl;

import android.content.Context;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.login.callback.impl.VerifyCodePresenter;
import com.torlanix.module.login.presenter.InitPresenter;
import com.torlanix.module.login.views.LoginView;

/**
 * Reads the flow's status through VerifyCodePresenter (API304x).
 */
public final class InitPresenterImpl implements InitPresenter {

    private final VerifyCodePresenter presenter;

    public InitPresenterImpl(Context context, LoginView view, CompositeDisposableHelper apiClient) {
        this.presenter = new VerifyCodePresenter(context, view, apiClient);
    }

    @Override
    public void init(String verifyType) {
        // The verify type is passed on unchanged as the account check's argument.
        presenter.checkAccount(verifyType);
    }
}
