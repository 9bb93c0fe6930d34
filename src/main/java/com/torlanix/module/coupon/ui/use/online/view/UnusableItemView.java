/*
 * Row layout for a coupon that cannot be used here; UnusableViewHolder writes its price, name and
 * error text.
 */
package com.torlanix.module.coupon.ui.use.online.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.coupon.R;

public final class UnusableItemView extends LinearLayout {
    public TextView errorText;
    public TextView priceText;
    public TextView nameText;

    public UnusableItemView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_online_use_item_unusable, this);
        this.errorText = findViewById(R.id.coupon_online_use_item_error);
        this.priceText = findViewById(R.id.coupon_online_use_item_price);
        this.nameText = findViewById(R.id.coupon_online_use_item_name);
    }
}
