/*
 * Builds a new InfoModuleRecommendPresenter on every get(), pulling one repo from repoProvider per
 * call, so two presenters get two repos unless that provider hands back the same one.
 */
package com.torlanix.module.infomodule.ui.home.di;

import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendPresenter;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generate new instance of {@link InfoModuleRecommendPresenter}
 */
public final class HomePresenterFactory implements Factory<InfoModuleRecommendPresenter> {
    private final HomeModule module;
    private final Provider<InfoModuleRecommendRepo> repoProvider;

    public HomePresenterFactory(HomeModule module, Provider<InfoModuleRecommendRepo> repoProvider) {
        this.module = module;
        this.repoProvider = repoProvider;
    }

    @Override
    public final InfoModuleRecommendPresenter get() {
        // The null check cannot trip, since new never yields null.
        return Preconditions.checkNotNull(new InfoModuleRecommendPresenter(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
