/*
 * Turns a SpecModel into one "name: value" TextView per property, inside a LinearLayout item view.
 * The earlier lines are cleared on every bind.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.data.model.salepage.SalePageNotKeyProperty;
import com.torlanix.product.secondscreen.model.SpecModel;

/**
 * Shows the product's specification, one "name: value" line each.
 */
public class SpecViewHolder extends BaseViewHolder<SpecModel> {

    public SpecViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(SpecModel item, int position) {
        LinearLayout lines = (LinearLayout) itemView;
        // A recycled holder still has the previous product's lines, which are removed here so they
        // do not pile up. An empty list leaves the layout empty.
        lines.removeAllViews();
        for (SalePageNotKeyProperty property : item.properties) {
            TextView line = new TextView(itemView.getContext());
            line.setText(property.Name + ": " + property.Value);
            lines.addView(line);
        }
    }
}
