/*
 * Formats one instant, or a start-to-end range, as text in a fixed GMT offset, at day precision or
 * at minute precision. The constructors fix the dates and the offset, withMinutes switches the
 * pattern, and toString and getFormatted build the text from the chosen shared format.
 */
package com.torlanix.base.utils.date;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public final class DateDisplay {

    /**
     * All instances share these three formats. toString sets the zone on the chosen one before
     * each use, so the previous call's zone never carries over.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat DATE_MINUTE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private static final SimpleDateFormat DATE_SECOND_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    private final boolean isRange;
    @NonNull
    private final Date startDate;
    @Nullable
    private final Date endDate;
    private boolean useMinutes = false;
    private boolean useSeconds = false;

    private String text = null;
    private boolean cached = false;
    /**
     * This offset is appended to "GMT", giving "GMT+0800". The TorlanixDate constructors replace it
     * with that date's own offset.
     */
    private String timezone = "+0800";

    /** 根據時間戳記產生一個顯示的日期 */
    DateDisplay(long timeLong) {
        isRange = false;
        startDate = new Date(timeLong);
        endDate = null;
    }

    /** 根據時間戳記產生一個顯示的日期區間 */
    DateDisplay(long start, long end) {
        isRange = true;
        startDate = new Date(start);
        endDate = new Date(end);
    }

    /** 根據 TorlanixDate 產生一個顯示的日期 */
    DateDisplay(TorlanixDate date) {
        isRange = false;
        startDate = new Date(date.getTimeLong());
        endDate = null;
        timezone = date.getTimezone();
    }

    /** 根據 TorlanixDate 產生一個顯示的日期區間 */
    DateDisplay(TorlanixDate start, TorlanixDate end) {
        isRange = true;
        startDate = new Date(start.getTimeLong());
        endDate = new Date(end.getTimeLong());
        // A range uses the start date's offset for both ends.
        timezone = start.getTimezone();
    }

    /** 顯示到分鐘（預設僅顯示日期） */
    public DateDisplay withMinutes() {
        // Clearing cached makes the next toString rebuild the text with the minute pattern.
        cached = false;
        useMinutes = true;
        return this;
    }

    /** The text as shown. */
    public CharSequence getFormatted() {
        return toString();
    }

    @Override
    public String toString() {
        if (!cached) {
            SimpleDateFormat format = DATE_FORMAT;

            if (useMinutes)
                format = DATE_MINUTE_FORMAT;
            // When both flags are set, seconds wins because it is checked last.
            if (useSeconds)
                format = DATE_SECOND_FORMAT;

            // An offset that TimeZone cannot parse makes getTimeZone return plain GMT instead of
            // failing.
            format.setTimeZone(TimeZone.getTimeZone("GMT" + timezone));
            final String start = format.format(startDate);
            if (isRange) {
                final String end = format.format(endDate);
                // A range gives "start ~ end", with both ends in the same pattern and zone.
                text = String.format("%1$s ~ %2$s", start, end);
            } else {
                text = start;
            }
        }
        return text;
    }

}
