/*
 * Builds a new InfoModuleRecommendRepo on every get(), passing it the CompositeDisposableHelper
 * that retrofitProvider returns at that moment, so each repo works with whatever helper that
 * provider yields.
 */
package com.torlanix.module.infomodule.ui.home.di;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generate new instance of {@link InfoModuleRecommendRepo}
 */
public final class HomeDataSourceFactory implements Factory<InfoModuleRecommendRepo> {
    private final HomeModule module;
    private final Provider<CompositeDisposableHelper> retrofitProvider;

    public HomeDataSourceFactory(HomeModule module, Provider<CompositeDisposableHelper> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final InfoModuleRecommendRepo get() {
        // The null check cannot trip, because a constructor call never yields null; it only
        // satisfies the Factory contract.
        return Preconditions.checkNotNull(new InfoModuleRecommendRepo(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
