/*
 * Hands out a brand-new ModuleListView on every get(); it needs no dependencies, so a caller that
 * wants one shared list view must keep the instance itself.
 */
package com.torlanix.module.infomodule.ui.home.di;

import com.torlanix.module.infomodule.ui.ModuleListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Generate new instance of {@link ModuleListView}
 */
public final class HomeViewFactory implements Factory<ModuleListView> {
    private final HomeModule module;

    public HomeViewFactory(HomeModule module) {
        this.module = module;
    }

    @Override
    public final ModuleListView get() {
        return Preconditions.checkNotNull(new ModuleListView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
