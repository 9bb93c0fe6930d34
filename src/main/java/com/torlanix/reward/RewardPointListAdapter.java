/*
 * Lists reward-point activities, with each row showing the activity's name, activity period,
 * exchange deadline and image. Two callbacks reach the rows. OnItemClickListener is given in the
 * constructor and passed to bind, and it reports taps. ItemViewCallback is a package field handed
 * to each holder when the holder is created, and it is told about every bind along with the row's
 * adapter position. items is package-visible, so the owner can swap the list and then notify the
 * adapter.
 */
package com.torlanix.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.data.model.reward.RewardPointList;
import com.torlanix.helper.UiUtils;
import com.torlanix.reward.utils.DateFormats;

import java.util.Date;
import java.util.List;

public final class RewardPointListAdapter extends RecyclerView.Adapter {

    /**
     * Read when a holder is created, so it must be set before the RecyclerView starts creating
     * holders. Holders created earlier keep whatever value it had then.
     */
    ItemViewCallback itemListener;
    List<RewardPointList> items;

    private OnItemClickListener clickListener;

    public RewardPointListAdapter(List<RewardPointList> items, OnItemClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rewardpoint_list_item, parent, false);
        return new RewardPointViewHolder(view, itemListener);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
            int position) {
        ((RewardPointViewHolder) holder).bind(items.get(position), clickListener);
    }

    public static final class RewardPointViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView picView;
        TextView nameView, dateView, giftDateView;
        ItemViewCallback listener;
        /**
         * Formatted strings kept on the holder and overwritten by each bind.
         */
        String activityStartDate, activityEndDate, exchangeEndDate;

        public RewardPointViewHolder(View itemView, ItemViewCallback listener) {
            super(itemView);
            this.rootView = itemView;
            this.picView = itemView.findViewById(R.id.rewardpoint_img);
            this.nameView = itemView.findViewById(R.id.reward_activity_name);
            this.dateView = itemView.findViewById(R.id.reward_activity_date);
            this.giftDateView = itemView.findViewById(R.id.reward_activity_giftdate);
            this.listener = listener;
        }

        /**
         * The listener parameter is the click listener. It shadows the tracking callback field,
         * which is reached through this.listener further down.
         */
        void bind(RewardPointList point, OnItemClickListener listener) {
            nameView.setText(point.getName());
            // Start and end dates use the year-month-day pattern, and the exchange deadline uses
            // the pattern that adds the time. Start and end are joined with a tilde.
            activityStartDate = UiUtils.formatDate(new Date(point.getStartDate().getTimeLong()),
                    DateFormats.ymd());
            activityEndDate = UiUtils.formatDate(new Date(point.getEndDate().getTimeLong()),
                    DateFormats.ymd());
            exchangeEndDate = UiUtils.formatDate(new Date(point.getExchangeEndDate().getTimeLong()),
                    DateFormats.ymdAhm());

            dateView.setText(activityStartDate + "~" + activityEndDate);
            giftDateView.setText(
                    AppInitializer.application.getString(R.string.rewardpoint_gift_date, exchangeEndDate));
            // The https: scheme is prefixed to the image URL as given.
            ImageLoader.with(itemView.getContext()).load("https:" + point.getImageUrl(), picView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(point);
                    }
                }
            });
            // The tracking call is made on every bind, so a row scrolled back into view reports
            // again. getAdapterPosition supplies the row's current position in the adapter.
            if (this.listener != null) {
                this.listener.onItemView(point, getAdapterPosition());
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(RewardPointList item);
    }
}
