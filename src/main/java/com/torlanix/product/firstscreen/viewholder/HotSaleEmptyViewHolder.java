package com.torlanix.product.firstscreen.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.firstscreen.model.ProductIndexModel;

/**
 * The space under the related best sellers, as high as the model's index (px).
 */
public class HotSaleEmptyViewHolder extends BaseViewHolder<ProductIndexModel> {

    public HotSaleEmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ProductIndexModel item, int position) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = item.index;
        itemView.setLayoutParams(params);
    }
}
