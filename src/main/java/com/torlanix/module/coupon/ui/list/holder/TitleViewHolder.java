/*
 * Holds a title row and looks up its text view once, at construction, so binding needs no repeated
 * lookup.
 */
package com.torlanix.module.coupon.ui.list.holder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.coupon.R;

public final class TitleViewHolder extends BaseViewHolder {

    public TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView)itemView.findViewById(R.id.coupon_list_item_title);
    }
}
