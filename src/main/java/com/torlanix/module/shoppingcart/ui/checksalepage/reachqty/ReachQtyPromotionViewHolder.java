/*
 * Binds one reach-quantity promotion card in the shopping cart: a horizontal strip of the cart's
 * sale pages that belong to the promotion, one row per calculated condition, and the promotion's
 * total quantity and payment. The constructor looks up the views and sets up the strip with its
 * layout manager, spacing decoration and a single adapter that every bind reuses. Each bind call
 * replaces the adapter's list and rebuilds the condition rows from scratch.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import com.torlanix.R;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.shoppingcart.v4.CalculatedCondition;
import com.torlanix.data.model.shoppingcart.v4.ReachQtyPromotionList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.drawable.DrawableUtils;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.adapter.ReachQtySalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.model.ReachQtyPromotionData;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder.ReachQtyBaseViewHolder;
import com.torlanix.text.ForegroundColorDecorator;
import com.torlanix.text.TextHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ReachQtyPromotionViewHolder extends ReachQtyBaseViewHolder {
    /**
     * Created after the superclass has set itemView, and reused by every bind to inflate condition
     * rows.
     */
    private LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
    private RecyclerView recyclerView;
    private ReachQtySalePageAdapter salePageAdapter;
    private final TextView totalQtyView;
    private TextView totalPaymentView;
    private final LinearLayout promotionConditionsContainer;

    @Override
    public final void bind(Object obj) {
        ReachQtyPromotionData item = (ReachQtyPromotionData) obj;
        // Condition rows are inflated anew on each bind, so the old ones are cleared first;
        // without this a recycled holder would stack rows from earlier items.
        this.promotionConditionsContainer.removeAllViews();
        ShoppingCartV4 shoppingCart = item.shoppingCart;
        ReachQtyPromotionList reachQtyPromotionList = item.reachQtyPromotion;
        // Ids on both sides are compared by their toString text, so the promotion's Long ids match
        // the cart's ids by their decimal form.
        Set<String> set = new HashSet<>();
        for (Long l : reachQtyPromotionList.getSalePageIdList()) {
            set.add(l.toString());
        }
        // Keeps cart order, groups first and then pages within each group; a page that appears in
        // several groups is added once for each time it appears.
        List<SalePageList> arrayList = new ArrayList<>();
        for (SalePageGroupList salePageGroupList : shoppingCart.getShoppingCartData().getSalePageGroupList()) {
            for (SalePageList salePageList : salePageGroupList.getSalePageList()) {
                if (set.contains(salePageList.getSalePageId().toString())) {
                    arrayList.add(salePageList);
                }
            }
        }
        // The adapter's list is swapped in place and the whole adapter is refreshed, because there
        // is no diff against the previous item.
        ReachQtySalePageAdapter adapter = this.salePageAdapter;
        adapter.salePageList = arrayList;
        adapter.notifyDataSetChanged();
        for (CalculatedCondition calculatedCondition : reachQtyPromotionList.getCalculatedConditions()) {
            View conditionView = this.inflater.inflate(R.layout.shoppingcart_reach_qty_promotion_root,
                    this.promotionConditionsContainer, false);
            TextView textView = conditionView.findViewById(R.id.shoppingcart_reach_qty_match_promotion);
            TextView textView2 = conditionView.findViewById(R.id.shoppingcart_reach_qty_match_price);
            // A matched condition shows its payment; an unmatched one with items shows a not-matched note
            if (calculatedCondition.getId().longValue() == 0 || !calculatedCondition.getIsMatched()) {
                if (calculatedCondition.getId().longValue() == 0 && calculatedCondition.getSalePageTotalQty().longValue() != 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cart_incompatible_state, 0, 0, 0);
                    DrawableUtils.tintTextView(textView, Color.parseColor("#bcbcbc"), Color.parseColor("#bcbcbc"));
                    TextHolder textHolder = new TextHolder(
                            itemView.getContext().getString(R.string.shoppingcart_not_match_promotion));
                    textView2.setText(new ForegroundColorDecorator(textHolder, Color.parseColor("#666666")).getText());
                    textView.setText(itemView.getContext().getString(R.string.shoppingcart_mysalepage_condition_qty, String.valueOf(
                            calculatedCondition.getSalePageTotalQty())));
                    this.promotionConditionsContainer.addView(conditionView);
                }
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cart_conform, 0, 0, 0);
                DrawableUtils.tintTextView(textView, Color.parseColor("#428bca"), Color.parseColor("#428bca"));
                BigDecimal totalPayment = calculatedCondition.getTotalPayment();
                PriceFormatHelper priceFormatHelper = PriceFormatHelper.getInstance();
                PriceFormatter priceFormatter = priceFormatHelper.createFormatter(totalPayment);
                // showSymbol is set before toString so the formatted payment includes the currency
                // symbol.
                priceFormatter.showSymbol = true;
                textView2.setText(priceFormatter.toString());
                textView.setText(itemView.getContext().getString(R.string.shoppingcart_mysalepage_condition_qty, String.valueOf(
                        calculatedCondition.getSalePageTotalQty())));
                this.promotionConditionsContainer.addView(conditionView);
            }
        }
        // The footer shows the promotion-wide quantity and payment, not the sum of the rows built
        // above.
        totalQtyView.setText(itemView.getContext().getString(R.string.shoppingcart_salepage_qty_num, String.valueOf(
                reachQtyPromotionList.getTotalQty())));
        BigDecimal totalPayment2 = reachQtyPromotionList.getTotalPayment();
        PriceFormatHelper priceFormatHelper2 = PriceFormatHelper.getInstance();
        PriceFormatter priceFormatter2 = priceFormatHelper2.createFormatter(totalPayment2);
        priceFormatter2.showSymbol = true;
        totalPaymentView.setText(priceFormatter2.toString());
    }

    /**
     * bind depends on salePageAdapter, promotionConditionsContainer and the total views all being
     * assigned here.
     */
    public ReachQtyPromotionViewHolder(View view) {
        super(view);
        this.recyclerView = view.findViewById(R.id.shoppingcart_reach_qty_recyclerview);
        this.promotionConditionsContainer = view.findViewById(R.id.shoppingcart_reach_qty_promotion_conditions);
        this.totalPaymentView = view.findViewById(R.id.shoppingcart_reach_qty_total_payment);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        // 0 is horizontal orientation, so the sale pages scroll sideways.
        linearLayoutManager.setOrientation(0);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.addItemDecoration(new ShoppingCartReachQtyItemDecoration());
        this.salePageAdapter = new ReachQtySalePageAdapter();
        this.recyclerView.setAdapter(this.salePageAdapter);
        this.totalQtyView = view.findViewById(R.id.shoppingcart_reach_qty_total_qty);
    }
}
