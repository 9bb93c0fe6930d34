/*
 * Dagger factory that turns a CmsPagePresenter into the CmsContractV2.Presenter returned by
 * CmsModule.providePresenter; get() takes the presenter from its provider, and a null result from
 * the module throws NullPointerException.
 */
package com.torlanix.cms.di;

import com.torlanix.cms.CmsContractV2;
import com.torlanix.cms.CmsPagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CmsPresenterModule implements Factory {
    private CmsModule module;
    private Provider<CmsPagePresenter> presenterProvider;

    public static CmsContractV2.Presenter providePresenter(CmsModule module, CmsPagePresenter presenter) {
        return Preconditions.checkNotNull(CmsModule.providePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return providePresenter(module, presenterProvider.get());
    }
}
