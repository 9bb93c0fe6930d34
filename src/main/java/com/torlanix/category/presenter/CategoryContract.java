package com.torlanix.category.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.category.CategoryType;
import com.torlanix.category.productcardcomponent.ProductCardItem;
import com.torlanix.data.entity.promotion.PromotionItem;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.base.utils.share.ShareLauncher;

import java.util.List;

/**
 * A shop category's sale page list as its presenter drives it.
 */
public interface CategoryContract {

    interface View {
        void showLoading();

        void hideLoading();

        /**
         * emptyType "Hide" hides the list; listModeType is the layout the shop set ("Large",
         * "Grid", "List" or empty).
         */
        void showCategoryInfo(String categoryName, String emptyType, String listModeType);

        void showOrderOptions(@Nullable CategoryType orderBy, boolean disable);

        void showFirstPage(@Nullable LayoutTemplateData template, List<ProductCardItem> viewItems);

        void appendProductCards(@NonNull List<ProductCardItem> viewItems);

        void showPromotions(@NonNull List<PromotionItem> promotions);

        void launchShare(ShareLauncher shareLauncher);
    }
}
