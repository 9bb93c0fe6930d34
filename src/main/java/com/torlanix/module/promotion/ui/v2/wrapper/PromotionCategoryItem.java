package com.torlanix.module.promotion.ui.v2.wrapper;

import com.torlanix.categorytree.v2.model.CategoryNode;

/**
 * The products' head with the chosen category (a tap chooses another).
 */
public final class PromotionCategoryItem implements IPromoteDetailWrapper<CategoryNode> {

    public final CategoryNode category;

    public PromotionCategoryItem(CategoryNode category) {
        this.category = category;
    }

    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    public CategoryNode getResult() {
        return category;
    }
}
