/*
 * Header row that shows a MessageUseState's message. The title TextView is looked up once per
 * holder and rewritten on every bind.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.use.online.state.MessageUseState;

public final class SeparatorViewHolder extends BaseViewHolder<MessageUseState>  {
    private final TextView titleText;

    public SeparatorViewHolder(@NonNull View itemView) {
        super(itemView);
        this.titleText = itemView.findViewById(R.id.coupon_online_use_item_separator_title);
    }

    @Override
    public void bind(final @NonNull MessageUseState items, final int position) {
        MessageUseState messageState = items;
        titleText.setText(messageState.message);
    }
}
