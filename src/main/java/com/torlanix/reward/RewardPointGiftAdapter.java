/*
 * Feeds a RecyclerView with redeemable gifts and marks each row as exchangeable or not by
 * comparing its point cost with the member's current points. The adapter keeps the gift list, the
 * member point total and a selection listener, and passes all three to GiftViewHolder.bind on each
 * bind. Only rows the member can afford get a click handler, which reports the gift through
 * OnGiftSelectListener. memberPoint is package-visible, so the owning screen can update it and
 * then request a rebind.
 */
package com.torlanix.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.AppInitializer;
import com.torlanix.R;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;
import java.util.List;

public final class RewardPointGiftAdapter extends RecyclerView.Adapter {

    /**
     * Invoked with the gift whose exchange button was tapped; it fires only for gifts the member
     * can afford.
     */
    public interface OnGiftSelectListener {
        void onGiftSelected(RewardPointGiftList gift);
    }

    /**
     * Balance compared against each gift's cost on every bind. Changing it takes effect only after
     * the adapter is told to rebind.
     */
    int memberPoint;
    private List<RewardPointGiftList> gifts = new ArrayList<>();
    private OnGiftSelectListener listener;

    public RewardPointGiftAdapter(List<RewardPointGiftList> gifts, int point, OnGiftSelectListener listener) {
        // The list passed in replaces the empty default, so getItemCount reads the caller's list
        // directly.
        this.gifts = gifts;
        this.memberPoint = point;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return gifts.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_gift_detail_list_item, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
            int position) {
        ((GiftViewHolder) holder).bind(gifts.get(position), memberPoint, listener);
    }

    public static final class GiftViewHolder extends RecyclerView.ViewHolder {

        private ImageView picView;
        private TextView nameView;
        private TextView exchangeTextView;
        private ImageView disableMask;
        private TextView canExchangeTextView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            this.picView = itemView.findViewById(R.id.reward_list_item_pic);
            this.nameView = itemView.findViewById(R.id.reward_name_item_title);
            this.exchangeTextView = itemView.findViewById(R.id.reward_exchange_text);
            this.disableMask = itemView.findViewById(R.id.reward_list_item_disable_mask);
            this.canExchangeTextView = itemView.findViewById(R.id.reward_can_exchange_text);
        }

        public final void bind(RewardPointGiftList gift, int memberPoint, OnGiftSelectListener listener) {
            nameView.setText(gift.getName());
            // Cost text is the point number followed by a localized suffix; a cost of 500 shows as
            // 500 followed by that suffix.
            exchangeTextView.setText(String.valueOf(gift.getPoint()) + AppInitializer.application.getResources().getString(R.string.rewardpoint_bottom_pointtext));
            // The https: scheme is prefixed to the image URL as given before loading.
            ImageLoader.with(itemView.getContext()).load("https:" + gift.getImageUrl(), picView);
            // 如果會員沒有足夠的點數，顯示遮罩
            if (gift.getPoint() <= memberPoint) {
                disableMask.setVisibility(View.GONE);
                canExchangeTextView.setText(R.string.reward_can_exchange_lint_text);
                canExchangeTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
                canExchangeTextView.setBackgroundResource(R.drawable.bg_reward_exchange_item);
                canExchangeTextView.setOnClickListener((v) -> onExchangeClick(listener, gift, v));

            } else {
                disableMask.setVisibility(View.VISIBLE);
                canExchangeTextView.setText(R.string.reward_not_exchange_lint_text);
                canExchangeTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.cms_color_black_40));
                canExchangeTextView.setBackgroundResource(R.drawable.bg_reward_not_exchange_item);
                // Clearing the click listener matters because rows are recycled. A row once bound
                // to an affordable gift would otherwise keep its old handler.
                canExchangeTextView.setOnClickListener(null);
            }
        }

        private static void onExchangeClick(OnGiftSelectListener listener, RewardPointGiftList gift, View v) {
            // A null listener makes the tap do nothing.
            if (listener != null) {
                listener.onGiftSelected(gift);
            }
        }
    }
}
