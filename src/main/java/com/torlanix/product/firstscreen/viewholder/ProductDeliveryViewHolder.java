package com.torlanix.product.firstscreen.viewholder;

import android.view.View;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;

/**
 * The first screen's payment and delivery row (ProductDeliveryLayout); a tap on it opens the
 * sale page's payment and delivery sheet.
 */
public class ProductDeliveryViewHolder extends BaseViewHolder<SalePageWrapper> {

    public ProductDeliveryViewHolder(View itemView) {
        super(itemView);
    }
}
