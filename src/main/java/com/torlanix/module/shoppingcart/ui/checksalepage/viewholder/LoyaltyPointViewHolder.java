/*
 * Binds the loyalty-point row by wrapping the row view in a fresh LoyaltyPointViewImpl and linking
 * it both ways with the item's ticketItem, which serves as presenter. The view is then filled from
 * the presenter's cartData loyalty point: enabled option, checked state, rule text, discount price
 * and description. Its usable-points part is then hidden.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.base.utils.price.PointPriceFormatter;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.TicketSpacerItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.LoyaltyPointPresenterImpl;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.LoyaltyPointViewImpl;

public final class LoyaltyPointViewHolder extends CheckSalePageAdapter.ItemViewHolder<TicketSpacerItem> {

    public LoyaltyPointViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(TicketSpacerItem data) {
        super.bind(data);

        // A new view object is made on each bind and replaces presenter.view, so the presenter
        // only talks to the view of the holder that bound it last.
        LoyaltyPointViewImpl loyaltyPointView = new LoyaltyPointViewImpl(itemView);
        loyaltyPointView.presenter = data.ticketItem;
        LoyaltyPointPresenterImpl presenter = data.ticketItem;
        presenter.view = loyaltyPointView;
        loyaltyPointView
                .setLoyaltyPointEnabled(presenter.cartData.getLoyaltyPoint().isEnableOption());
        loyaltyPointView
                .setChecked(presenter.cartData.getLoyaltyPoint().isUsing());
        loyaltyPointView
                .setCheckboxText(presenter.cartData.getLoyaltyPoint().getRuleDescription());
        loyaltyPointView
                .setDiscountPrice(presenter.cartData.getLoyaltyPoint().getDiscountPrice());
        loyaltyPointView
                .setDescription(presenter.cartData.getLoyaltyPoint().getDescription());

        int totalUsableMyPointFormat = presenter.cartData.getLoyaltyPoint().getPoints() * -1;
        PointPriceFormatter
                .formatPoints(totalUsableMyPointFormat);
        /* 隱藏可用點數 */
        loyaltyPointView.hideUsable();
    }
}
