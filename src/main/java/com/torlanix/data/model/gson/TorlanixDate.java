package com.torlanix.data.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date as the shop server sends it: "/Date(ms)/" or "/Date(ms+0800)/", milliseconds since the
 * epoch with an optional GMT offset. Keeps the text, the milliseconds (as text) and the offset
 * ("+0800", "" when the text has none), which callers append to "GMT" to format in the date's zone.
 */
public class TorlanixDate implements Parcelable {

    private static final Pattern DATE_PATTERN = Pattern.compile("/Date\\((-?\\d+)([+-]\\d+)?\\)/");

    private final String date;
    private final String time;
    private final String timezone;

    public TorlanixDate(String date, String time, String timezone) {
        this.date = date;
        this.time = time;
        this.timezone = timezone;
    }

    /** Parses the server's "/Date(ms+zzzz)/" text; text that doesn't match gives time 0. */
    public TorlanixDate(String date) {
        this.date = date;
        Matcher matcher = DATE_PATTERN.matcher(date == null ? "" : date);
        if (matcher.find()) {
            time = matcher.group(1);
            timezone = matcher.group(2) == null ? "" : matcher.group(2);
        } else {
            time = "0";
            timezone = "";
        }
    }

    public TorlanixDate(long timeLong) {
        this("/Date(" + timeLong + ")/", String.valueOf(timeLong), "");
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public long getTimeLong() {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getTimezone() {
        return timezone;
    }

    /** The server form of this date. */
    @Override
    public String toString() {
        return date != null && !date.isEmpty() ? date : "/Date(" + getTimeLong() + timezone + ")/";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(timezone);
    }

    public static final Creator<TorlanixDate> CREATOR = new Creator<TorlanixDate>() {
        @Override
        public TorlanixDate createFromParcel(Parcel source) {
            return new TorlanixDate(source.readString(), source.readString(), source.readString());
        }

        @Override
        public TorlanixDate[] newArray(int size) {
            return new TorlanixDate[size];
        }
    };
}
