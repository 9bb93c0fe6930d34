/*
 * Dagger factory for the detail presenter. Each get() takes a view from the provider and wraps it
 * in a new DetailPresenter, so the presenter holds whatever view the provider yields at that call.
 */
package com.torlanix.module.infomodule.ui.detail.di;

import com.torlanix.module.infomodule.ui.detail.DetailPresenter;
import com.torlanix.module.infomodule.ui.detail.DetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generate new instance of {@link DetailPresenter}
 */
public final class DetailPresenterFactory implements Factory<DetailPresenter> {
    private final DetailModule module;
    private final Provider<DetailView> viewProvider;

    public DetailPresenterFactory(DetailModule module, Provider<DetailView> viewProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
    }

    @Override
    public final DetailPresenter get() {
        // A constructor result is never null, so this check always passes and the non-null return
        // holds.
        return Preconditions.checkNotNull(new DetailPresenter(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
