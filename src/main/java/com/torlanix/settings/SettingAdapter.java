/*
 * Feeds the settings rows in items to a RecyclerView, choosing a layout and a holder for each row
 * from the integer view type that the item reports. Several view types share a layout and a holder
 * class. The listener is handed to each holder when the holder is created, so the holder can
 * report through SettingListener. Type 14 is created with a null listener, and any unknown type
 * falls back to a divider row.
 */
package com.torlanix.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.settings.item.SettingItem;
import com.torlanix.q.setting.CheckBoxItemViewHolder;
import com.torlanix.q.setting.CheckBoxPermissionViewHolder;
import com.torlanix.q.setting.ClickableTitleViewHolder;
import com.torlanix.q.setting.DividerViewHolder;
import com.torlanix.q.setting.ImageTitleSummaryViewHolder;
import com.torlanix.q.setting.ImageTitleViewHolder;
import com.torlanix.q.setting.SwitchableCheckBoxViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class SettingAdapter extends BaseSettingAdapter {

    /**
     * Passed by value into each holder at creation, so it must be assigned before the list first
     * lays out; holders already built keep the value they were given.
     */
    SettingListener listener;
    /**
     * Starts empty, so the count is zero until a list is assigned. After the list is replaced or
     * changed, the caller must notify the adapter for RecyclerView to redraw.
     */
    List<SettingItem> items = new ArrayList<>();

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int index) {
        // The holder made for an item's view type receives that item, so each type in the switch
        // must map to a holder that can bind that item's class.
        viewHolder.bind(this.items.get(index));
    }

    @Override
    public final int getItemViewType(int position) {
        // Letting the item report its type allows one list to mix row kinds; RecyclerView reuses a
        // holder only between rows of the same type.
        return items.get(position).getViewType();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // without adding the view, since RecyclerView attaches it itself.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView;

        switch (viewType) {
            // Types 0, 6 and 11 use the section layout with a divider holder, which takes no
            // listener.
            case 0:
                itemView = inflater.inflate(R.layout.setting_item_section, viewGroup, false);
                return new DividerViewHolder<>(itemView);
            case 1:
                // Types 1 to 5 share the checkbox layout and the checkbox holder.
                itemView = inflater.inflate(R.layout.setting_item_checkbox_preference, viewGroup, false);
                return new CheckBoxItemViewHolder<>(itemView, listener);
            case 2:
                itemView = inflater.inflate(R.layout.setting_item_checkbox_preference, viewGroup, false);
                return new CheckBoxItemViewHolder<>(itemView, listener);
            case 3:
                itemView = inflater.inflate(R.layout.setting_item_checkbox_preference, viewGroup, false);
                return new CheckBoxItemViewHolder<>(itemView, listener);
            case 4:
                itemView = inflater.inflate(R.layout.setting_item_checkbox_preference, viewGroup, false);
                return new CheckBoxItemViewHolder<>(itemView, listener);
            case 5:
                itemView = inflater.inflate(R.layout.setting_item_checkbox_preference, viewGroup, false);
                return new CheckBoxItemViewHolder<>(itemView, listener);
            case 6:
                itemView = inflater.inflate(R.layout.setting_item_section, viewGroup, false);
                return new DividerViewHolder<>(itemView);
            case 7:
                itemView = inflater.inflate(R.layout.setting_item_checkbox_preference, viewGroup, false);
                // Types 7 to 9 use the same checkbox layout but a switchable holder.
                return new SwitchableCheckBoxViewHolder<>(itemView, listener);
            case 8:
                itemView = inflater.inflate(R.layout.setting_item_checkbox_preference, viewGroup, false);
                return new SwitchableCheckBoxViewHolder<>(itemView, listener);
            case 9:
                itemView = inflater.inflate(R.layout.setting_item_checkbox_preference, viewGroup, false);
                return new SwitchableCheckBoxViewHolder<>(itemView, listener);
            case 10:
                // Type 10 and the default branch both give the divider layout with the raw holder
                // type.
                itemView = inflater.inflate(R.layout.setting_item_divider, viewGroup, false);
                return new DividerViewHolder(itemView);
            case 11:
                itemView = inflater.inflate(R.layout.setting_item_section, viewGroup, false);
                return new DividerViewHolder<>(itemView);
            case 12:
                itemView = inflater.inflate(R.layout.setting_item_function_two_line, viewGroup, false);
                return new ImageTitleSummaryViewHolder<>(itemView, listener);
            case 13:
                itemView = inflater.inflate(R.layout.setting_item_function_two_line, viewGroup, false);
                return new ImageTitleSummaryViewHolder<>(itemView, listener);
            case 14:
                itemView = inflater.inflate(R.layout.setting_item_function_two_line, viewGroup, false);
                // Unlike types 12, 13 and 15, this holder gets null, so its row has no listener to
                // call.
                return new ImageTitleSummaryViewHolder<>(itemView, null);
            case 15:
                itemView = inflater.inflate(R.layout.setting_item_function_two_line, viewGroup, false);
                return new ImageTitleSummaryViewHolder<>(itemView, listener);
            case 16:
                itemView = inflater.inflate(R.layout.setting_item_function_single_line, viewGroup, false);
                // Types 16 to 19 share the single-line layout and the image-title holder.
                return new ImageTitleViewHolder<>(itemView, listener);
            case 17:
                itemView = inflater.inflate(R.layout.setting_item_function_single_line, viewGroup, false);
                return new ImageTitleViewHolder<>(itemView, listener);
            case 18:
                itemView = inflater.inflate(R.layout.setting_item_function_single_line, viewGroup, false);
                return new ImageTitleViewHolder<>(itemView, listener);
            case 19:
                itemView = inflater.inflate(R.layout.setting_item_function_single_line, viewGroup, false);
                return new ImageTitleViewHolder<>(itemView, listener);
            case 20:
                itemView = inflater.inflate(R.layout.setting_item_checkbox_preference, viewGroup, false);
                // Type 20 reuses the checkbox layout with a permission holder.
                return new CheckBoxPermissionViewHolder<>(itemView, listener);
            case 21:
                itemView = inflater.inflate(R.layout.setting_item_email_lang, viewGroup, false);
                // Type 21 is the only type that uses the email language layout.
                return new ClickableTitleViewHolder<>(itemView, listener);
            default:
                itemView = inflater.inflate(R.layout.setting_item_divider, viewGroup, false);
                return new DividerViewHolder(itemView);
        }
    }

    /**
     * Callbacks that the holders receive for row actions. None of the methods has a default body,
     * so an implementer must supply all seventeen.
     */
    public interface SettingListener {
        void onServiceReplyClick();

        void onPromotionClick();

        void onPriceDropClick();

        void onTradesOrderClick();

        void onEcouponClick();

        void onEmailPromotionClick();

        void onEmailPriceDropClick();

        void onEmailTradesOrderClick();

        void onSmsPromoteClick();

        void onEmailLangClick();

        void onRefereeClick();

        void onRefereeLoginClick();

        void onPrivacyClick();

        void onServiceAnnouncementClick();

        void onClearTempClick();

        void onOpenSourceClick();

        void onEmailLangToggleClick();
    }
}
