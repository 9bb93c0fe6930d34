package com.torlanix.module.coupon.ui.countdown;

import java.util.Locale;

/**
 * Formats the time left until a coupon's start or end as hours:minutes:seconds (coupon countdowns
 * run for less than a day). Past times show as 00:00:00.
 */
public class CountdownFormatter {
    public String format(long endTimeMillis, long nowMillis) {
        long seconds = Math.max(0L, (endTimeMillis - nowMillis) / 1000L);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L, seconds % 60L);
    }
}
