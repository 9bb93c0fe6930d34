/*
 * Shows an icon, title, summary and checkbox row whose toggling is allowed only while the
 * DebugSettings flag from the app data store is enabled. bind applies the enabled state and the
 * item's values again on each call. A row click flips the item and the checkbox together when the
 * flag allows it. It then notifies the listener for types 7, 8 and 9 whether or not the flag
 * allowed the change.
 */
package com.torlanix.q.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.settings.BaseSettingAdapter;
import com.torlanix.settings.SettingAdapter;
import com.torlanix.settings.item.SettingItem;

public final class SwitchableCheckBoxViewHolder<T extends SettingItem> extends BaseSettingAdapter.BaseViewHolder<T> {

    private ImageView icon;
    private TextView titleView;
    private TextView summaryView;
    private CheckBox checkBox;
    private SettingAdapter.SettingListener listener;
    /**
     * Obtained in the constructor and shared by bind and the click handler, and each of them reads
     * isEnabled fresh.
     */
    private DebugSettings permission;

    public SwitchableCheckBoxViewHolder(View itemView,
                                SettingAdapter.SettingListener listener) {
        super(itemView);

        this.listener = listener;
        icon = itemView.findViewById(R.id.setting_item_imageview);
        titleView = itemView.findViewById(R.id.setting_item_title_textview);
        summaryView = itemView.findViewById(R.id.setting_item_summary_textview);
        checkBox = itemView.findViewById(R.id.setting_item_checkbox);
        permission = TorlaNixApp.getDataStore();
    }

    @Override
    public void bind(final T item) {
        super.bind(item);
        // Set on every bind so the checkbox never takes taps itself, leaving the row click below
        // as the only way to change the state.
        checkBox.setClickable(false);

        // Has the same effect as setEnabled(permission.isEnabled()); a disabled box still shows
        // the checked value set below.
        if (permission.isEnabled()) {
            checkBox.setEnabled(true);
        } else {
            checkBox.setEnabled(false);
        }

        icon.setImageResource(item.getIconResId());
        titleView.setText(item.getTitle());
        summaryView.setText(item.getSummary());
        checkBox.setChecked(item.isChecked());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: with the box checked and the flag on, the item and the box both become
                // unchecked; with the flag off, both stay checked but the callback still runs.
                boolean checked = checkBox.isChecked();
                if (permission.isEnabled()) {
                    item.setChecked(!checked);
                    checkBox.setChecked(!checked);
                }
                // notify the listener according to the item type
                switch (item.getType()) {
                    case 7:
                        listener.onEmailPromotionClick();
                        break;
                    case 8:
                        listener.onEmailPriceDropClick();
                        break;
                    case 9:
                        listener.onEmailTradesOrderClick();
                        break;

                }
            }
        });
    }
}
