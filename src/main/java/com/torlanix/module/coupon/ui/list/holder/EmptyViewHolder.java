/*
 * Holder for a row that binds no data and only wraps its view.
 */
package com.torlanix.module.coupon.ui.list.holder;

import android.view.View;

public final class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
