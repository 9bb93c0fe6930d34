package com.torlanix.data.model.promotion.helper;

/**
 * Time rules of the promotion list, all in ms against a given "now": running means started and
 * not ended; the tags mark an end within the next 24 hours and a start within the last 24 hours.
 */
public final class PromotionDiscountUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public static boolean isPromoteStart(long now, long startTime) {
        return startTime <= now;
    }

    public static boolean isPromoteEnd(long now, long endTime) {
        return endTime <= now;
    }

    public static boolean isEndTimeLessThan24hours(long now, long endTime) {
        return endTime - now < DAY;
    }

    public static boolean isStartTimeLessThan24hours(long now, long startTime) {
        return now - startTime < DAY;
    }
}
