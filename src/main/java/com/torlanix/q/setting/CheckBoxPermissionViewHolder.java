/*
 * Shows the same icon, title, summary and checkbox row, but toggling is gated by the enabled flag
 * of the DebugSettings object that the app data store returns. bind enables or disables the
 * checkbox from that flag and then fills the views from the item. A row tap flips the item and the
 * checkbox only while the flag is on. It still always reaches the type switch, so the listener is
 * called even when nothing changed.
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

/**
 * Setting item with a CheckBox
 */
public final class CheckBoxPermissionViewHolder<T extends SettingItem> extends BaseSettingAdapter.BaseViewHolder<T> {

    private ImageView icon;
    private TextView titleView;
    private TextView summaryView;
    private CheckBox checkBox;
    private SettingAdapter.SettingListener listener;
    /**
     * Fetched once per holder, but isEnabled is read again on every bind and click, so a change in
     * the flag applies without recreating the holder.
     */
    private DebugSettings permission;

    public CheckBoxPermissionViewHolder(View itemView,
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
        // Keeps the row as the only tap target, so every toggle passes through the flag check in
        // the click handler.
        checkBox.setClickable(false);
        // A disabled checkbox still shows the item's checked value, which is set further down.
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

                boolean checked = checkBox.isChecked();
                // With the flag off, the click leaves both the item and the checkbox unchanged.
                if (permission.isEnabled()) {
                    item.setChecked(!checked);
                    checkBox.setChecked(!checked);
                }

                // notify the listener according to the item type
                switch (item.getType()) {
                    case 20:
                        listener.onOpenSourceClick();
                        break;
                }
            }
        });
    }
}
