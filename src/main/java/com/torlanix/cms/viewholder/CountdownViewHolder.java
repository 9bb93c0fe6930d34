package com.torlanix.cms.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.R;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.data.model.cms.model.data.CmsActivityADetail;

/**
 * Countdown of an ActivityA module. Before the start it counts down to the start, while running
 * to the end, and after the end it shows that the activity has ended.
 */
public final class CountdownViewHolder extends CmsViewHolder {

    private final TextView labelView;
    private final TextView timeView;
    private CmsActivityADetail detail;
    private long lastSecond = -1;

    public CountdownViewHolder(@NonNull View itemView) {
        super(itemView);
        labelView = itemView.findViewById(R.id.cms_countdown_label);
        timeView = itemView.findViewById(R.id.cms_countdown_time);
    }

    @Override
    public void bind(ICmsItem item) {
        detail = (CmsActivityADetail) item.getData();
        int textColor = parseColor(detail.getTextColor(), Color.WHITE);
        labelView.setTextColor(textColor);
        timeView.setTextColor(textColor);
        itemView.setBackgroundColor(parseColor(detail.getBackgroundColor(), Color.DKGRAY));
        updateRemainingTime(System.currentTimeMillis(), true);
    }

    public void startCountdown(long now, boolean force) {
        updateRemainingTime(now, force);
    }

    /**
     * Redraws the countdown for the given time. Unless forced, nothing is redrawn while the shown
     * second has not changed.
     */
    public void updateRemainingTime(long now, boolean force) {
        if (detail == null) {
            return;
        }
        long second = now / 1000;
        if (!force && second == lastSecond) {
            return;
        }
        lastSecond = second;
        if (now < detail.getStartTime()) {
            labelView.setText(R.string.cms_countdown_starts_in);
            timeView.setText(format(detail.getStartTime() - now));
        } else if (now < detail.getEndTime()) {
            labelView.setText(R.string.cms_countdown_ends_in);
            timeView.setText(format(detail.getEndTime() - now));
        } else {
            labelView.setText(R.string.cms_countdown_ended);
            timeView.setText("");
        }
    }

    /**
     * "2 days 03:04:05"; the day part is left out under one day.
     */
    private String format(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String time = String.format(java.util.Locale.US, "%02d:%02d:%02d",
                (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60);
        if (days > 0) {
            return itemView.getResources().getQuantityString(R.plurals.cms_countdown_days, (int) days, (int) days, time);
        }
        return time;
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
