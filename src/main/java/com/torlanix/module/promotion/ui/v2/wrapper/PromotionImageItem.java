package com.torlanix.module.promotion.ui.v2.wrapper;

/**
 * The promotion's picture, first row when it has one.
 */
public final class PromotionImageItem implements IPromoteDetailWrapper<String> {

    public final String imageUrl;

    public PromotionImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public String getResult() {
        return imageUrl;
    }
}
