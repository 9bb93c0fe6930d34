/*
 * Dagger factory that builds a new ModuleListView each time get is called and passes it through a
 * non-null check, as a non-nullable provider requires.
 */
package com.torlanix.module.infomodule.ui.list.factory;

import com.torlanix.module.infomodule.ui.ModuleListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Generate new instance of {@link ModuleListView}
 */
public final class InfoModuleUiFactory implements Factory<ModuleListView> {
    private final ListFactoryModule module;

    public InfoModuleUiFactory(ListFactoryModule module) { this.module = module; }

    @Override
    public final ModuleListView get() {
        // A newly constructed object cannot be null, so this check always passes.
        return Preconditions.checkNotNull(new ModuleListView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
