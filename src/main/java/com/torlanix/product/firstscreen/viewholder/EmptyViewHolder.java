package com.torlanix.product.firstscreen.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.firstscreen.model.ProductCountModel;

/**
 * A gap between the product page's sections, as high as the model's count (px).
 */
public class EmptyViewHolder extends BaseViewHolder<ProductCountModel> {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ProductCountModel item, int position) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = item.count;
        itemView.setLayoutParams(params);
    }
}
