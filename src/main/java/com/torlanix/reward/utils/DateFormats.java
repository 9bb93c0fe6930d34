package com.torlanix.reward.utils;

/**
 * Date patterns of the reward point screens.
 */
public final class DateFormats {
    private DateFormats() {
    }

    public static String ymd() {
        return "yyyy/MM/dd";
    }

    public static String ymdAhm() {
        return "yyyy/MM/dd a hh:mm";
    }
}
