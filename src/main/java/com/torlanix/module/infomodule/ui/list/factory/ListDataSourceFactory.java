/*
 * Creates a new ModuleListLoader on each get(), giving it the CompositeDisposableHelper that
 * retrofitProvider returns, so the loader's work is tied to that helper.
 */
package com.torlanix.module.infomodule.ui.list.factory;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.infomodule.ui.list.ModuleListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generate new instance of {@link ModuleListLoader}
 */
public final class ListDataSourceFactory implements Factory<ModuleListLoader> {
    private final ListFactoryModule module;
    private final Provider<CompositeDisposableHelper> retrofitProvider;

    public ListDataSourceFactory(ListFactoryModule module, Provider<CompositeDisposableHelper> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final ModuleListLoader get() {
        // The null check only meets the Factory contract; a constructor result is never null.
        return Preconditions.checkNotNull(new ModuleListLoader(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
