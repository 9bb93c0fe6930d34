/*
 * Dagger factory that creates a ListPresenter around a ModuleListLoader on each get call. The
 * loader comes from the injected provider, so whether presenters share one loader depends on how
 * that provider is bound.
 */
package com.torlanix.module.infomodule.ui.list.factory;

import com.torlanix.module.infomodule.ui.list.ListPresenter;
import com.torlanix.module.infomodule.ui.list.ModuleListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generate new instance of {@link ListPresenter}
 */
public final class ModuleListLoaderFactory implements Factory<ListPresenter> {
    private final ListFactoryModule module;
    private final Provider<ModuleListLoader> loaderProvider;

    public ModuleListLoaderFactory(ListFactoryModule module,
                               Provider<ModuleListLoader> loaderProvider) {
        this.module = module;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public final ListPresenter get() {
        // The provider is asked once per get, so each presenter receives whatever instance the
        // provider returns at that moment.
        return Preconditions.checkNotNull(new ListPresenter(this.loaderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
