package com.torlanix.category.di;

import com.torlanix.category.SalePageListFragment;

/**
 * Gives a sale page list fragment its presenter.
 */
public interface CategoryInjector {

    void inject(SalePageListFragment instance);
}
