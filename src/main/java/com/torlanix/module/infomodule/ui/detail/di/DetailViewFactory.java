/*
 * Dagger factory for DetailView. Each get() builds a new view around whatever disposables holder
 * the provider gives, and that holder is where the detail request's subscription is added and
 * later cleared.
 */
package com.torlanix.module.infomodule.ui.detail.di;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.infomodule.ui.detail.DetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generate new instance of {@link DetailView}
 */
public final class DetailViewFactory implements Factory<DetailView> {
    private final DetailModule module;
    private final Provider<CompositeDisposableHelper> retrofitProvider;

    public DetailViewFactory(DetailModule module, Provider<CompositeDisposableHelper> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final DetailView get() {
        return Preconditions.checkNotNull(new DetailView(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
