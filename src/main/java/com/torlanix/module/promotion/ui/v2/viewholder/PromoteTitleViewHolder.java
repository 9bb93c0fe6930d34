/*
 * Fills two texts from a PromotionDescriptionItem's data: the rule lines built by
 * PromotionDescriptionFormatter from the row's context and the data, then the plain description.
 * Both views are found once in the constructor.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.module.promotion.ui.v2.PromotionDescriptionFormatter;
import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionDescriptionItem;

/**
 * The promotion's rules, one line per condition, and its description.
 */
public final class PromoteTitleViewHolder extends PromoteViewHolder {

    private final TextView rulesView;
    private final TextView descriptionView;

    public PromoteTitleViewHolder(View itemView) {
        super(itemView);
        rulesView = itemView.findViewById(R.id.promote_title_rules);
        descriptionView = itemView.findViewById(R.id.promote_title_description);
    }

    @Override
    public void bind(IPromoteDetailWrapper item, int position) {
        // Any other wrapper type throws ClassCastException here.
        PromotionV2Data data = ((PromotionDescriptionItem) item).detail.getData();
        rulesView.setText(PromotionDescriptionFormatter.buildDescription(itemView.getContext(), data));
        // A null description leaves the TextView empty.
        descriptionView.setText(data.getDescription());
    }
}
