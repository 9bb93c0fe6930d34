/*
 * Turns one PromotionDetail into a flat list of row items and serves them to a RecyclerView.
 * setPromotionDetail picks a layout from the promotion's condition type and discount type, fills
 * items through the three build helpers, and then notifies the view. Each item reports its view
 * type, which onCreateViewHolder maps to a holder, and each item binds itself against the shared
 * promotionDetail. Listeners set on the adapter are copied into holders when those holders are
 * created, so they must be assigned before the list is first laid out. The fragment's span lookup
 * reads items directly to size each row.
 */
package com.torlanix.module.promotion.ui.v1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.promotion.ShopCategorySalePageListData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.type.LinkType;
import com.torlanix.module.promotion.R;

import java.util.ArrayList;

public final class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Callbacks the hosting screen implements; holders receive it at creation and route cart
	 * changes and taps on sale pages, categories, free gifts and list links through it.
	 */
	public interface OnPromotionItemListener {

        void onCartChanged();

		void onSalePageClick(SalePageShort salePage);

		void onCategoryClick(int categoryId);

		void onFreeGiftClick(int categoryId, ArrayList<SalePageShort> salePages);

        void onSalePageListClick(int currentCategoryId, LinkType linkType);
	}

	/**
	 * Null until the host assigns it; a holder created before then keeps null.
	 */
	OnPromotionItemListener promotionListener = null;

    /**
     * Per-item view callback passed to section header and sale page holders; the fragment sets it
     * to log analytics impressions.
     */
    ItemViewCallback itemListener;

    private PromotionDetail promotionDetail;

    /**
     * Replaced by a new list on every setPromotionDetail, so positions, ids and span sizes all
     * refer to the latest build; the fragment's span lookup reads it directly.
     */
    ArrayList<PromotionDetailItem> items;

    /**
     * When true, target sale page, category and shop promotions show only their header, and free
     * gifts are listed in full without category sections; the fragment passes its
     * from-shopping-cart flag here.
     */
    private boolean compactMode = false;

    public PromotionAdapter(PromotionDetail promotionDetail, boolean compactMode) {
        this.promotionDetail = promotionDetail;
        // Empty until setPromotionDetail runs, so the list shows nothing after construction even
        // when a detail is passed in.
        this.items = new ArrayList<>();
        this.compactMode = compactMode;
        this.notifyDataSetChanged();

        // Ids come from getItemId, which returns the position itself.
        this.setHasStableIds(true);
    }

    /**
     * Requires a non-null detail with its PromotionDetail field set, since both are dereferenced
     * at once.
     */
    public void setPromotionDetail(PromotionDetail promotionDetail) {
        this.promotionDetail = promotionDetail;
        this.items = new ArrayList<>();

        // Category and shop promotions share the else branch; everything else splits into target
        // sale page and free gift, and a type matching neither leaves items empty, which makes the
        // fragment fetch again on its next resume.
        if (!PromotionTypeHelper.isCategoryPromotion(this.promotionDetail.PromotionDetail.PromotionConditionType,
                this.promotionDetail.PromotionDetail.PromotionConditionDiscountType)
                && !PromotionTypeHelper.isShopPromotion(this.promotionDetail.PromotionDetail.PromotionConditionType,
                this.promotionDetail.PromotionDetail.PromotionConditionDiscountType)) {
            if (PromotionTypeHelper.isTargetSalePagePromotion(this.promotionDetail.PromotionDetail.PromotionConditionType,
                    this.promotionDetail.PromotionDetail.PromotionConditionDiscountType)) {
                this.items.add(new PromotionDetailItem.PromotionDetailHeaderItem());
                if (!this.compactMode) {
                    this.items.addAll(buildProductItems(this.promotionDetail.TargetSalePageList, false));
                }
            } else if (PromotionTypeHelper.isFreeGiftPromotion(this.promotionDetail.PromotionDetail.PromotionConditionType,
                    this.promotionDetail.PromotionDetail.PromotionConditionDiscountType)) {
                this.items.add(new PromotionDetailItem.FreeGiftDetailItem());
                if (this.compactMode) {
                    // Compact free gift mode passes true, which lists every gift and omits the
                    // more-target row.
                    this.items.addAll(buildFreeGiftItems(this.promotionDetail.TargetSalePageList, true));
                } else {
                    // Full mode caps gifts at ten and appends the category sections below them.
                    this.items.addAll(buildFreeGiftItems(this.promotionDetail.TargetSalePageList, false));
                    this.items.addAll(buildCategoryItems(this.promotionDetail.ShopCategorySalePageList, false));
                }
            }
        } else {
            this.items.add(new PromotionDetailItem.PromotionDetailHeaderItem());
            if (!this.compactMode) {
                this.items.addAll(buildCategoryItems(this.promotionDetail.ShopCategorySalePageList, false));
            }
        }

        // A full refresh is used because the whole list was replaced.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Numbers match PromotionDetailItem.getViewType; type 3 wraps an AddShoppingCartView built
        // in code instead of an inflated layout, and types outside 1 to 6 reach the default.
        switch (viewType) {
            default:
                return null;
            case 1:
                return new PromotionViewHolders.HeaderViewHolder(inflateItemView(parent, R.layout.promotion_header_layout));
            case 2:
                return new PromotionViewHolders.FreeGiftHeaderViewHolder(inflateItemView(parent, R.layout.promotion_header_free_gift_layout), promotionListener);
            case 4:
                return new PromotionViewHolders.SectionHeaderViewHolder(inflateItemView(parent, R.layout.promotion_section_layout), promotionListener, itemListener);
            case 6:
                return new PromotionViewHolders.FooterViewHolder(inflateItemView(parent, R.layout.promotion_footer_layout), promotionListener);
            case 3:
                return new PromotionViewHolders.AddShoppingCartViewHolder(new com.torlanix.module.promotion.ui.view.AddShoppingCartView(parent.getContext()), promotionListener, itemListener);
            case 5:
                return new PromotionViewHolders.EmptyViewHolder(inflateItemView(parent, R.layout.promotion_empty_layout));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each item binds its own fields and reads shared data from promotionDetail.
        this.items.get(position).bindViewHolder(holder, this.promotionDetail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so an id follows the slot, not the item in it.
        return position;
    }

    /**
     * Returns an empty list, with no title, when there are no gifts.
     */
    private static ArrayList<PromotionDetailItem> buildFreeGiftItems(
            ArrayList<SalePageShort> salePages,
            boolean showMoreLink) {
        final ArrayList<PromotionDetailItem> items = new ArrayList<>();
        int limit = 0;

        if (salePages.size() == 0) {
            return items;
        }

        if (showMoreLink) {
            limit = salePages.size();

            items.add(new PromotionDetailItem.FreeGiftTitleItem(0, salePages));
        } else {
            // Without the link flag, 13 gifts give a title, 10 cards, no spacer because 10 is
            // even, and a more-target row, 12 items; 5 gifts give a title, 5 cards and a spacer, 7
            // items.
            if (salePages.size() > 10) {
                limit = 10;

				items.add(new PromotionDetailItem.FreeGiftTitleItem(0, salePages));
            } else {
                limit = salePages.size();

				items.add(new PromotionDetailItem.FreeGiftTitleItem(0, salePages));
            }
        }

        for (int i = 0; i < limit; i++) {
            SalePageShort salePage = salePages.get(i);

            final PromotionDetailItem item;

            // Cards alternate between the standard and the mirrored item by index parity.
            if (i % 2 == 0) {
                item = new PromotionDetailItem.SalePageStandardItem(salePage, showMoreLink, i);
            } else {
                item = new PromotionDetailItem.SalePageStandardMirrorItem(salePage, showMoreLink, i);
            }

            items.add(item);
        }

        // An odd card count adds one SpaceItem after the last card; 7 cards get one, 10 get none.
        if (limit % 2 != 0) {
            items.add(new PromotionDetailItem.SpaceItem());
        }


        // Only the capped mode adds the more-target row, and only when gifts were cut off.
        if (showMoreLink == false && salePages.size() > 10) {

			items.add(new PromotionDetailItem.MoreTargetItem(0, salePages));
        }

        return items;
    }

    /**
     * Lists every target sale page under one title read from the app resources, with 0 and no link
     * type; an empty list yields no title at all.
     */
    private static ArrayList<PromotionDetailItem> buildProductItems(
            ArrayList<SalePageShort> salePages,
            boolean showMoreLink) {
        final ArrayList<PromotionDetailItem> items = new ArrayList<>();
        int limit = 0;

        if (salePages.size() == 0) {
            return items;
        }


        items.add(new PromotionDetailItem.ProductsTitleItem(
            AppInitializer.application.getResources().getString(R.string.promotion_products), 0, null));

        limit = salePages.size();

        for (int i = 0; i < limit; i++) {
            SalePageShort salePage = salePages.get(i);

            final PromotionDetailItem item;

            if (i % 2 == 0) {
                item = new PromotionDetailItem.SalePageCompactItem(salePage, false, i);
            } else {
                item = new PromotionDetailItem.SalePageCompactMirrorItem(salePage, false, i);
            }

            items.add(item);
        }

        return items;
    }

    /**
     * Builds one section per category: a title with its name, parent category id and list mode,
     * all its sale pages with indexes restarting at 0, and a more-link row with the same three
     * values. Two categories of 3 and 2 pages give 5 plus 4, 9 items.
     */
    private static ArrayList<PromotionDetailItem> buildCategoryItems(
            ArrayList<ShopCategorySalePageListData> shopCategorySalePageListDatas,
            boolean showMoreLink) {
        final ArrayList<PromotionDetailItem> items = new ArrayList<>();

        if (shopCategorySalePageListDatas.size() == 0) {
            return items;
        }

        int categoryCount = shopCategorySalePageListDatas.size();
        for (int j = 0; j < categoryCount; j++) {

            // category title
            String categoryTitle = shopCategorySalePageListDatas.get(j).getName();
            int categoryId = shopCategorySalePageListDatas.get(j).getParentCategoryId();
            // LinkType.from converts the raw list mode; the same conversion is repeated for the
            // more-link row.
            LinkType listMode = LinkType.from(shopCategorySalePageListDatas.get(j).getListmode());
            items.add(new PromotionDetailItem.ProductsTitleItem(categoryTitle, categoryId, listMode));

            int restrictedSalePageNum = shopCategorySalePageListDatas.get(j).getData().size();

            // add salePage
            for (int i = 0; i < restrictedSalePageNum; i++) {
                SalePageShort salePage = shopCategorySalePageListDatas.get(j).getData().get(i);

                final PromotionDetailItem item;

                if (i % 2 == 0) {
                    item = new PromotionDetailItem.SalePageCompactItem(salePage, false, i);
                } else {
                    item = new PromotionDetailItem.SalePageCompactMirrorItem(salePage, false, i);
                }

                items.add(item);
            }

            // more link
			items.add(new PromotionDetailItem.MoreLinkItem(
                    shopCategorySalePageListDatas.get(j).getName(),
                    shopCategorySalePageListDatas.get(j).getParentCategoryId(),
                    LinkType.from(shopCategorySalePageListDatas.get(j).getListmode())));
        }

        return items;
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself, while parent still
     * supplies the layout params.
     */
    private final static View inflateItemView(ViewGroup parent, int resource) {
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
    }

}
