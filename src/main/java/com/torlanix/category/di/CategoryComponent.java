/*
 * Injects a SalePageListFragment by building a new CategoryPresenter from the module's view, page
 * count, page limit and click handler plus a fresh CategoryModel. The public constructors ignore
 * their byte argument and only pass the module on. Builder2 just carries a module reference.
 */
package com.torlanix.category.di;

import com.torlanix.category.SalePageListFragment;
import com.torlanix.category.salepagelist.CategoryPresenter;

public final class CategoryComponent implements CategoryInjector {

    private final CategoryModule module;

    public CategoryComponent(CategoryModule module, byte unused) {
        this(module);
    }

    private CategoryComponent(CategoryModule module) {
        this.module = module;
    }

    @Override
    public final void inject(SalePageListFragment instance) {
        // Each inject call builds a new presenter, and provideBuilder throws if the module's view
        // is null.
        instance.presenter = new CategoryPresenter(
                ProvidesBuilderFactory.provideBuilder(module),
                module.pageCount,
                module.pageLimit,
                module.clickHandler,
                ProvidesModelFactory.provideModel(module));
    }

    public static final class Builder2 {
        public CategoryModule module;

        public Builder2(byte unused) {
            this();
        }

        private Builder2() {
        }
    }

}
