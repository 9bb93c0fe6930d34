/*
 * Each bind reads the promotion's end time and ticks at once; later ticks come from onTick calls.
 * A tick turns the time left into a RemainingTime and asks CountDownHolder for its phase. While
 * more than a day is left the row is collapsed; otherwise it is restored and the countdown is
 * drawn. The ended flag is never cleared, so one holder notifies its listener at most once.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.promotion.ui.v2.CountDownHolder;
import com.torlanix.module.promotion.ui.v2.PromoteAdapter;
import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;
import com.torlanix.module.promotion.ui.v2.wrapper.PromotionRuleItem;

/**
 * The countdown to the promotion's end. It shows only in the last 24 hours; each tick counts down
 * and, once the time is up, the listener hears that the promotion has ended (once).
 */
public final class PromoteCountDownViewHolder extends PromoteViewHolder {

    private final CountDownHolder countDownHolder;
    private final PromoteAdapter.Listener listener;
    private long endTime;
    private boolean ended;
    /**
     * Height to restore when the row reappears; it stays WRAP_CONTENT until a non-zero height is
     * seen.
     */
    private int shownHeight = RecyclerView.LayoutParams.WRAP_CONTENT;

    public PromoteCountDownViewHolder(View itemView, PromoteAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
        this.countDownHolder = new CountDownHolder(itemView);
    }

    @Override
    public void bind(IPromoteDetailWrapper item, int position) {
        // getTime() must hold decimal milliseconds; Long.parseLong throws otherwise.
        endTime = Long.parseLong(((PromotionRuleItem) item).detail.getData().getEndDateTime().getTime());
        onTick();
    }

    @Override
    public void onTick() {
        RemainingTime remaining = new RemainingTime(endTime - System.currentTimeMillis());
        CountDownHolder.CountDownPhase phase = CountDownHolder.getPhase(remaining);
        itemView.setVisibility(phase == CountDownHolder.CountDownPhase.OVER_24_HOUR ? View.GONE : View.VISIBLE);
        // GONE is paired with a height of 0 so the row takes no space in the list. The current
        // non-zero height is saved first so that it can be restored later.
        if (phase == CountDownHolder.CountDownPhase.OVER_24_HOUR) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (layoutParams.height != 0) {
                shownHeight = layoutParams.height;
            }
            layoutParams.height = 0;
            itemView.setLayoutParams(layoutParams);
            return;
        }
        RecyclerView.LayoutParams shownParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Only a row collapsed by an earlier tick is resized, e.g. from 0 back to the saved
        // WRAP_CONTENT.
        if (shownParams.height == 0) {
            shownParams.height = shownHeight;
            itemView.setLayoutParams(shownParams);
        }
        countDownHolder.updateCountDown(remaining);
        if (phase == CountDownHolder.CountDownPhase.FINISH && !ended) {
            ended = true;
            listener.onPromotionEnd();
        }
    }

    /**
     * A time left, split into whole days, hours, minutes and seconds (all 0 once it is past).
     */
    public static final class RemainingTime {
        public final long days;
        public final long hours;
        public final long minutes;
        public final long seconds;

        public RemainingTime(long millis) {
            // Negative millis clamp to 0. Example: 90,061,000 ms gives 90,061 s, which is 1 day,
            // 25 % 24 = 1 hour, 1,501 % 60 = 1 minute and 1 second.
            long totalSeconds = Math.max(0, millis / 1000);
            days = totalSeconds / 86400;
            hours = totalSeconds / 3600 % 24;
            minutes = totalSeconds / 60 % 60;
            seconds = totalSeconds % 60;
        }
    }
}
