package com.torlanix.base.utils.date;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * Makes the DateDisplay of a date (or a time of day) as the screens show it.
 */
public final class DateRangeFormatter {
    private final DateDisplay display;

    private DateRangeFormatter(DateDisplay display) {
        this.display = display;
    }

    /**
     * The date, in the date's own time zone.
     */
    public static DateDisplay format(TorlanixDate date) {
        return new DateDisplay(date);
    }

    /**
     * A moment shown to the minute.
     */
    public static DateRangeFormatter forTime(long timeMillis) {
        return new DateRangeFormatter(new DateDisplay(timeMillis).withMinutes());
    }

    public DateDisplay build() {
        return display;
    }

    /**
     * The dates from start to end (ms).
     */
    public static DateDisplay format(long start, long end) {
        return new DateDisplay(start, end);
    }
}
