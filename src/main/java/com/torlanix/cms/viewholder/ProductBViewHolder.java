/*
 * Binds a CmsProductView to a ProductB product item. A card without data is hidden; otherwise the
 * card is filled, given the module's card edge, wired to onProductBClick and reported to the
 * tracker, if any, with its adapter position.
 */
package com.torlanix.cms.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.CmsItemProductB_ProductRectangle;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.cms.views.CmsProductView;

/**
 * One product card of a ProductB module. The padding card that evens out a row (no data) stays
 * invisible; every shown card is reported to the view tracker.
 */
public final class ProductBViewHolder extends CmsViewHolder {

    private final CmsProductView productView;
    private final CmsAdapter.ProductListener productListener;
    private final ItemViewCallback tracker;

    public ProductBViewHolder(@NonNull CmsProductView itemView, CmsAdapter.ProductListener productListener,
            ItemViewCallback tracker) {
        super(itemView);
        this.productView = itemView;
        this.productListener = productListener;
        this.tracker = tracker;
    }

    @Override
    public void bind(ICmsItem item) {
        final CmsItemProductB_ProductRectangle product = (CmsItemProductB_ProductRectangle) item;
        // The padding card keeps its space as INVISIBLE, and loses any click left on the recycled
        // view by an earlier product.
        if (product.data == null) {
            productView.setVisibility(View.INVISIBLE);
            productView.setOnClickListener(null);
            return;
        }
        // This must be reset here, because a recycled holder may have been made invisible by a
        // padding card.
        productView.setVisibility(View.VISIBLE);
        productView.setup(product.data);
        productView.setCustomSettingFromInfo(product.getCmsProductCardEdge());
        productView.setOnClickListener(v -> productListener.onProductBClick(product));
        // A null tracker means views are not reported.
        if (tracker != null) {
            tracker.onItemView(product, getAdapterPosition());
        }
    }
}
