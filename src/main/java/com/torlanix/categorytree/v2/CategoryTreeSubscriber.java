/*
 * Passes the loaded category tree to CategoryTreeManager.setCategories, which stores it, which
 * ends the manager's enabled state, and which opens any dialog that is waiting for it.
 */
package com.torlanix.categorytree.v2;

import com.torlanix.base.retrofit.ApiSubscriber;

import java.util.List;

/**
 * Hands the loaded category tree to the manager.
 */
public final class CategoryTreeSubscriber extends ApiSubscriber<List<CategoryTreeManager.Category>> {

    private final CategoryTreeManager manager;

    public CategoryTreeSubscriber(CategoryTreeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(List<CategoryTreeManager.Category> categories) {
        manager.setCategories(categories);
    }
}
