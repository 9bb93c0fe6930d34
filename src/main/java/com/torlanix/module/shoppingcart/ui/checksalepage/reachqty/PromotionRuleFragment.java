/*
 * Shows one promotion's rules on a page. newInstance puts the PromotionDetail into the arguments,
 * and onCreateView reads it back from them. onCreateView then fills the title, the date range and
 * the detail text. It also builds a bullet list in which the promotion's own rules are coloured
 * red and a fixed closing note is left in the default colour. Last, it renders an HTML description
 * whose four placeholders are filled with formatted prices. The action bar title is set once the
 * activity has been created.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.torlanix.R;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.promotion.PromotionDetail;

import java.math.BigDecimal;

public final class PromotionRuleFragment extends com.torlanix.base.views.fragment.BaseFragment {
    private LinearLayout rulesContainer;

    private TextView description;

    private TextView date;

    private TextView title;

    private TextView detail;

    /**
     * Stores the detail under the key "promotion_detial", and onCreateView reads that same key, so
     * the two strings must stay identical.
     */
    public static PromotionRuleFragment newInstance(PromotionDetail promotionDetail) {
        PromotionRuleFragment fragment = new PromotionRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("promotion_detial", promotionDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.torlanix.module.shoppingcart.R.layout.shoppingcart_reachqty_promoterule, null);
        // The arguments are only present when the fragment was built through newInstance.
        final PromotionDetail promotionDetail = getArguments().getParcelable("promotion_detial");

        title = rootView.findViewById(com.torlanix.module.shoppingcart.R.id.shoppingcart_reachqty_promoterule_title);
        // The title colour comes from the CMS colour helper, which resolves it from the cart count
        // background style colour.
        title.setTextColor(CmsColorHelper.getInstance().getRegularColor(StyleColors.getShoppingCartCountBackgroundColor()));

        date = rootView.findViewById(com.torlanix.module.shoppingcart.R.id.shoppingcart_reachqty_promoterule_date);
        detail = rootView.findViewById(com.torlanix.module.shoppingcart.R.id.shoppingcart_reachqty_promoterule_detail);
        rulesContainer = rootView.findViewById(com.torlanix.module.shoppingcart.R.id.shoppingcart_reachqty_promoterule_rule);
        description = rootView.findViewById(com.torlanix.module.shoppingcart.R.id.shoppingcart_reachqty_promoterule_description);

        title.setText(promotionDetail.PromotionDetail.Title);
        // StartTime and EndTime give their time as strings that are parsed as longs, so a
        // non-numeric value throws NumberFormatException here.
        date.setText(DateRangeFormatter.format(
                Long.parseLong(promotionDetail.PromotionDetail.StartTime.getTime()),
                Long.parseLong(promotionDetail.PromotionDetail.EndTime.getTime()))
                .toString());
        detail.setText(promotionDetail.PromotionDetail.Detail);

        // 渲染新活動規則 layout
        TextView view = (TextView) inflater.inflate(com.torlanix.module.shoppingcart.R.layout.shoppingcart_reachqty_promoterule_rule_layout, rulesContainer, false);
        // Only the first rule is written without a leading line break. For rules A and B the text
        // is dot(A) + nextline + dot(B), where dot is the product_salepage_startwith_dot format.
        StringBuilder rule = new StringBuilder();
        for (String textRule : promotionDetail.PromotionDetail.Rules) {
            if (rule.length() == 0) {
                rule.append(getString(R.string.product_salepage_startwith_dot, textRule));
            } else {
                rule.append(getContext().getString(R.string.nextline)).append(getString(R.string.product_salepage_startwith_dot, textRule));
            }
        }
        // index marks the end of the promotion's own rules, so the red span covers only them and
        // not the note appended next. With an empty Rules list, index is 0 and the note begins
        // with the line break.
        int index = rule.length();
        rule.append(getContext().getString(R.string.nextline)).append(getString(R.string.product_salepage_startwith_dot, getString(com.torlanix.module.shoppingcart.R.string.shoppingcart_circular_added)));
        Spannable span = new SpannableString(rule);
        span.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), com.torlanix.module.shoppingcart.R.color.cms_color_regularRed)),
                0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(span);
        rulesContainer.addView(view);

        //渲染說明 layout
        PriceFormatter firstPrice = PriceFormatHelper.getInstance().createFormatter(BigDecimal.valueOf(100));
        firstPrice.showSymbol = true;
        PriceFormatter secondPrice = PriceFormatHelper.getInstance().createFormatter(BigDecimal.valueOf(100));
        secondPrice.showSymbol = true;
        PriceFormatter thirdPrice = PriceFormatHelper.getInstance().createFormatter(BigDecimal.valueOf(100));
        thirdPrice.showSymbol = true;
        PriceFormatter fourthPrice = PriceFormatHelper.getInstance().createFormatter(BigDecimal.valueOf(100));
        fourthPrice.showSymbol = true;
        description.setText(Html.fromHtml(getString(com.torlanix.module.shoppingcart.R.string.select_coupon_caculate_description,
                firstPrice.toString(),
                secondPrice.toString(),
                thirdPrice.toString(),
                fourthPrice.toString())));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action bar title is set here rather than in onCreateView because it needs the host
        // activity.
        setActionBarTitle(getString(com.torlanix.module.shoppingcart.R.string.shoppingcart_reachqty_rule_title));
    }
}
