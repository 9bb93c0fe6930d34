/*
 * Binds a row with an icon, title and summary but no checked state, and sends each row tap to one
 * listener callback chosen by the item's type. The constructor looks the views up once, and bind
 * fills them from the item. The click listener installed in bind reads the type of the item
 * captured by that bind when the tap happens.
 */
package com.torlanix.q.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.settings.BaseSettingAdapter;
import com.torlanix.settings.SettingAdapter;
import com.torlanix.settings.item.SettingItem;

/**
 * Setting item with
 * {@link android.widget.ImageView ImageView},
 * {@link TextView TextView} title
 * and {@link TextView TextView} summary
 */
public final class ImageTitleSummaryViewHolder<T extends SettingItem> extends BaseSettingAdapter.BaseViewHolder<T> {

    private ImageView icon;
    private TextView titleView;
    private TextView summaryView;
    private SettingAdapter.SettingListener listener;

    public ImageTitleSummaryViewHolder(View itemView,
                                SettingAdapter.SettingListener listener) {

        super(itemView);

        this.listener = listener;
        icon = itemView.findViewById(R.id.setting_item_imageview);
        titleView = itemView.findViewById(R.id.setting_item_title_textview);
        summaryView = itemView.findViewById(R.id.setting_item_summary_textview);
    }

    @Override
    public void bind(final T item) {
        super.bind(item);
        icon.setImageResource(item.getIconResId());
        titleView.setText(item.getTitle());
        summaryView.setText(item.getSummary());

        // Replaced on each bind, so a recycled holder dispatches for the item it was last bound
        // to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // notify the listener according to the item type
                switch (item.getType()) {
                    case 12:
                        listener.onEmailLangClick();
                        break;
                    case 13:
                        listener.onClearTempClick();
                        break;
                    case 15:
                        listener.onSmsPromoteClick();
                        break;
                }
            }
        });
    }
}
