/*
 * Fills one rule row from a ReachQtyRuleItem's PromotionDetail and sends taps to the
 * PromotionListener given when the holder was made.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.item.ReachQtyRuleItem;

/**
 * The promotion's title and its first rule; a tap hands the promotion to the listener.
 */
public final class PromotionRuleViewHolder extends ReachQtyBaseViewHolder {
    private final TextView title;
    private final TextView rule;
    private final PromotionListener listener;

    public PromotionRuleViewHolder(View itemView, PromotionListener listener) {
        super(itemView);
        this.listener = listener;
        title = itemView.findViewById(R.id.shoppingcart_reachqty_rule_title);
        rule = itemView.findViewById(R.id.shoppingcart_reachqty_rule_text);
    }

    @Override
    public void bind(Object obj) {
        // obj must be a ReachQtyRuleItem, or the cast fails.
        final PromotionDetail detail = ((ReachQtyRuleItem) obj).promotionDetail;
        title.setText(detail.PromotionDetail.Title);
        String[] rules = detail.PromotionDetail.Rules;
        // Only index 0 is shown, and a null or empty rules array leaves the text blank.
        rule.setText(rules != null && rules.length > 0 ? rules[0] : "");
        // The click listener is set again on each bind, so a recycled row reports the detail it
        // now shows.
        itemView.setOnClickListener(v -> listener.onPromotionClick(detail));
    }

    public interface PromotionListener {
        void onPromotionClick(PromotionDetail promotionDetail);
    }
}
