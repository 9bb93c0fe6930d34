/*
 * Binds an icon and title row and routes a tap to one of four listener callbacks keyed by the
 * item's type. There is no summary or checkbox, so bind sets only the image resource and the
 * title.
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
 * Setting item with {@link android.widget.ImageView ImageView} and {@link TextView TextView} title
 */
public final class ImageTitleViewHolder<T extends SettingItem> extends BaseSettingAdapter.BaseViewHolder<T> {

    private ImageView icon;
    private TextView titleView;
    private SettingAdapter.SettingListener listener;

    public ImageTitleViewHolder(View itemView, SettingAdapter.SettingListener listener) {
        super(itemView);

        this.listener = listener;
        icon = itemView.findViewById(R.id.setting_item_imageview);
        titleView = itemView.findViewById(R.id.setting_item_title_textview);
    }

    @Override
    public void bind(final T item) {
        super.bind(item);
        icon.setImageResource(item.getIconResId());
        titleView.setText(item.getTitle());

        // The listener closes over the item passed to this bind, and rebinding installs a new one,
        // so taps are never dispatched for an item shown earlier.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // notify the listener according to the item type
                switch (item.getType()) {
                    case 16:
                        listener.onRefereeClick();
                        break;
                    case 17:
                        listener.onRefereeLoginClick();
                        break;
                    case 18:
                        listener.onPrivacyClick();
                        break;
                    case 19:
                        listener.onServiceAnnouncementClick();
                        break;
                }
            }
        });
    }


}
