/*
 * Shows a title-only row whose tap always calls onEmailLangToggleClick on the listener, whatever
 * the bound item's type.
 */
package com.torlanix.q.setting;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.settings.BaseSettingAdapter;
import com.torlanix.settings.SettingAdapter;
import com.torlanix.settings.item.SettingItem;

public final class ClickableTitleViewHolder<T extends SettingItem> extends BaseSettingAdapter.BaseViewHolder<T> {
    private TextView titleView;
    private SettingAdapter.SettingListener listener;

    public ClickableTitleViewHolder(View itemView, SettingAdapter.SettingListener listener) {
        super(itemView);

        this.listener = listener;
        titleView = itemView.findViewById(R.id.setting_item_email_lang_title);
    }

    @Override
    public void bind(final T item){
        super.bind(item);
        titleView.setText(item.getTitle());

        // The handler ignores the item, so every row using this holder fires the same callback;
        // rebinding only replaces the listener object.
        itemView.setOnClickListener(this::onTitleClick);
    }

    private void onTitleClick(View view) {
        this.listener.onEmailLangToggleClick();
    }
}
