/*
 * Binds a settings row with an icon, title, summary and checkbox. A tap anywhere on the row flips
 * both the item's checked state and the checkbox, then calls one listener callback chosen by the
 * item's type. The constructor looks up the four views once and makes the checkbox itself
 * unclickable. That leaves the row click listener set in bind as the only way the state changes.
 */
package com.torlanix.q.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.settings.BaseSettingAdapter;
import com.torlanix.settings.SettingAdapter;
import com.torlanix.settings.item.SettingItem;

/**
 * Setting item with a CheckBox
 */
public final class CheckBoxItemViewHolder<T extends SettingItem> extends BaseSettingAdapter.BaseViewHolder<T> {

    private ImageView icon;
    private TextView titleView;
    private TextView summaryView;
    private CheckBox checkBox;
    private SettingAdapter.SettingListener listener;

    public CheckBoxItemViewHolder(View itemView,
                                  SettingAdapter.SettingListener listener) {
        super(itemView);

        this.listener = listener;
        icon = itemView.findViewById(R.id.setting_item_imageview);
        titleView = itemView.findViewById(R.id.setting_item_title_textview);
        summaryView = itemView.findViewById(R.id.setting_item_summary_textview);
        checkBox = itemView.findViewById(R.id.setting_item_checkbox);
        // Without this the checkbox would take its own taps and toggle itself without updating the
        // item or calling the listener.
        checkBox.setClickable(false);
    }

    @Override
    public void bind(final T item) {
        super.bind(item);
        icon.setImageResource(item.getIconResId());
        titleView.setText(item.getTitle());
        summaryView.setText(item.getSummary());
        checkBox.setChecked(item.isChecked());

        // Each bind installs a new listener over the old one, so a recycled holder acts on the
        // item it was last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox state is read, not the item's, and both are set to its negation;
                // for example, checked true sets both to false.
                boolean checked = checkBox.isChecked();
                item.setChecked(!checked);
                checkBox.setChecked(!checked);
                // notify the listener according to the item type
                switch (item.getType()) {
                    case 1:
                        listener.onServiceReplyClick();
                        break;
                    case 2:
                        listener.onPromotionClick();
                        break;
                    case 3:
                        listener.onPriceDropClick();
                        break;
                    case 4:
                        listener.onTradesOrderClick();
                        break;
                    case 5:
                        listener.onEcouponClick();
                        break;
                }
            }
        });
    }
}
