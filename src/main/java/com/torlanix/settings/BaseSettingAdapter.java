/*
 * Base RecyclerView adapter whose view holders are typed by a SettingItem subclass; a holder's
 * bind does nothing unless the holder overrides it.
 */
package com.torlanix.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.settings.item.SettingItem;

public abstract class BaseSettingAdapter extends RecyclerView.Adapter<BaseSettingAdapter.BaseViewHolder> {

    public abstract static class BaseViewHolder<T extends SettingItem> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(T t) {
        }
    }
}
