/*
 * Supplies the module's view. provideBuilder returns module.builder and throws a
 * NullPointerException with the given message when it is null, and get() applies it to the module
 * passed to the constructor.
 */
package com.torlanix.category.di;

import com.torlanix.category.presenter.CategoryContract;

public final class ProvidesBuilderFactory implements dagger.internal.Factory {
    private CategoryModule module;

    public ProvidesBuilderFactory() {
    }

    public ProvidesBuilderFactory(CategoryModule module) {
        this.module = module;
    }

    public static CategoryContract.View provideBuilder(CategoryModule module) {
        return dagger.internal.Preconditions.checkNotNull(module.builder, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideBuilder(this.module);
    }
}
