/*
 * Supplies a CategoryModel. provideModel ignores its module argument and returns the new instance
 * from CategoryModule.createModel, rejecting null as provideBuilder does.
 */
package com.torlanix.category.di;

import com.torlanix.category.presenter.CategoryModel;

public final class ProvidesModelFactory implements dagger.internal.Factory {

    private CategoryModule module;

    public static CategoryModel provideModel(CategoryModule module) {
        return dagger.internal.Preconditions.checkNotNull(CategoryModule.createModel(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideModel(this.module);
    }
}
