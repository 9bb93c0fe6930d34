/*
 * Shows or hides the pull-up hint text according to the enabled flag of a ProductFlagModel.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.product.firstscreen.model.ProductFlagModel;

public class ProductPullUpViewHolder extends BaseViewHolder {

    private TextView pullUpText;

    public ProductPullUpViewHolder(View itemView) {
        super(itemView);
        pullUpText = itemView.findViewById(R.id.viewholder_product_please_pull_up_textview);
    }

    @Override
    public final void bind(Object data, int position) {
        boolean flag = ((ProductFlagModel) data).enabled;
        if (flag) {
            pullUpText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the text's space in the layout, so the row height stays the same
            // when the hint is hidden.
            pullUpText.setVisibility(View.INVISIBLE);
        }
    }

}
