/*
 * Shows a section divider row that only copies the bound item's title into its text view; it has
 * no listener and no click handling.
 */
package com.torlanix.q.setting;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.settings.BaseSettingAdapter;
import com.torlanix.settings.item.SettingItem;

/**
 * Setting item with a divider with {@link TextView TextView} title
 */
public final class DividerViewHolder<T extends SettingItem> extends BaseSettingAdapter.BaseViewHolder<T> {

    private TextView titleView;

    public DividerViewHolder(View itemView) {
        super(itemView);
        // Looked up once here and reused each time the holder is rebound to another item.
        titleView = itemView.findViewById(R.id.setting_item_divider_title);
    }

    @Override
    public void bind(T item) {
        super.bind(item);
        titleView.setText(item.getTitle());
    }
}
