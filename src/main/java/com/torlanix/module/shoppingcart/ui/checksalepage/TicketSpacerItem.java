/*
 * A spacer row of view type 19 that carries a loyalty point presenter. getValue converts 10 dp to
 * pixels using the static application's resources, so it needs no context of its own but
 * dereferences TorlaNixApp.application on every call.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.modules.session.CartItem;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.LoyaltyPointPresenterImpl;

public final class TicketSpacerItem implements CartItem {
    public LoyaltyPointPresenterImpl ticketItem;

    public TicketSpacerItem(LoyaltyPointPresenterImpl ticketItem) {
        this.ticketItem = ticketItem;
    }

    @Override
    public final int getViewType() {
        return 19;
    }

    @Override
    public final int getValue() {
        return DisplayUtils.dpToPx(10.0F, TorlaNixApp.application.getResources().getDisplayMetrics());
    }
}
