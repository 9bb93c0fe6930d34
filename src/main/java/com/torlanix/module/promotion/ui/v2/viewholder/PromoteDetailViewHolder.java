/*
 * Binds a PromotionInfoItem's detail data. The name is always shown. The start-to-end range from
 * DateRangeFormatter is shown only for promotions that are not regular. A tap on the info view
 * hands the same data to the listener.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.module.promotion.ui.v2.PromoteAdapter;
import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionInfoItem;

/**
 * The promotion's name and dates; its info link opens the promotion's info screen.
 */
public final class PromoteDetailViewHolder extends PromoteViewHolder {

    private final TextView titleView;
    private final TextView timeView;
    private final View infoView;
    private final PromoteAdapter.Listener listener;

    public PromoteDetailViewHolder(View itemView, PromoteAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
        titleView = itemView.findViewById(R.id.promote_detail_title);
        timeView = itemView.findViewById(R.id.promote_detail_time);
        infoView = itemView.findViewById(R.id.promote_detail_info);
    }

    @Override
    public void bind(IPromoteDetailWrapper item, int position) {
        // bind expects a PromotionInfoItem; any other wrapper type throws ClassCastException.
        final PromotionV2Data data = ((PromotionInfoItem) item).detail.getData();
        titleView.setText(data.getName());
        // Regular promotions have no dates to show. The other branch makes the view visible again
        // because a recycled holder may have hidden it.
        if (data.isRegular()) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateRangeFormatter.format(Long.parseLong(data.getStartDateTime().getTime()),
                    Long.parseLong(data.getEndDateTime().getTime())).toString());
        }
        // Each bind replaces the click listener, so a tap always reports the data bound last.
        infoView.setOnClickListener(v -> listener.onPromotionInfoClick(data));
    }
}
