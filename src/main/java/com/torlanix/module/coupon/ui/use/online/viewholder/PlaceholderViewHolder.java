/*
 * Holder for rows that carry no data; bind leaves the inflated layout as it is.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

public final class PlaceholderViewHolder extends BaseViewHolder<Object> {
    public PlaceholderViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final @NonNull Object items, final int position) {
    }
}
