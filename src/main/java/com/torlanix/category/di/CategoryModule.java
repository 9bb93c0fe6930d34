/*
 * Holds the view, page count, page limit and click handler given at construction in
 * package-private fields that the component and provider factories read directly; createModel
 * returns a new CategoryModel on each call.
 */
package com.torlanix.category.di;

import com.torlanix.category.CategoryType;
import com.torlanix.category.presenter.CategoryModel;
import com.torlanix.category.presenter.CategoryContract;

public class CategoryModule {

    CategoryContract.View builder;
    int pageCount;
    int pageLimit;
    CategoryType clickHandler;

    public CategoryModule(CategoryContract.View builder, int pageCount, int pageLimit, CategoryType clickHandler) {

        this.builder = builder;
        this.pageCount = pageCount;
        this.pageLimit = pageLimit;
        this.clickHandler = clickHandler;
    }

    public static CategoryModel createModel() {
        return new CategoryModel();
    }
}
