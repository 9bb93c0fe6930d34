/*
 * A spacer row of view type 15. Its getValue converts 25 dp to pixels against the context's
 * current display metrics on every call.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.content.Context;

import com.torlanix.base.modules.session.CartItem;
import com.torlanix.base.utils.display.DisplayUtils;

public final class DpSpacerItem implements CartItem {
    private final Context context;

    public DpSpacerItem(Context context) {
        this.context = context;
    }

    @Override
    public final int getViewType() {
        return 15;
    }

    @Override
    public final int getValue() {
        return DisplayUtils.dpToPx(25.0F, this.context.getResources().getDisplayMetrics());
    }
}
