/*
 * Dagger factory that returns a new DetailRepository on each get(). The repository keeps no
 * fields, so separate instances behave the same.
 */
package com.torlanix.module.infomodule.ui.detail.di;

import com.torlanix.module.infomodule.ui.detail.DetailRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Generate new instance of {@link DetailRepository}
 */
public final class DetailRepositoryFactory implements Factory<DetailRepository> {
    private final DetailModule module;

    public DetailRepositoryFactory(DetailModule module) {
        this.module = module;
    }

    @Override
    public final DetailRepository get() {
        return Preconditions.checkNotNull(new DetailRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
