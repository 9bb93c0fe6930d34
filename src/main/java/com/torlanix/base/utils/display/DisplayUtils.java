/*
 * Converts between dp, sp and pixels with the caller's display metrics. Dimension resources are
 * read through the application's resources, so those lookups need no context. Several methods are
 * other names for dpToPx or getDimensionPixelSize and give identical results.
 */
package com.torlanix.base.utils.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.torlanix.base.app.provider.ApplicationProvider;

/**
 * Unit conversions and dimension lookups. Dimension ids are resolved with the application's
 * resources (ApplicationProvider).
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // applyDimension multiplies by density and the result is rounded to the nearest pixel: 10
        // dp at density 2.75 gives 27.5, which becomes 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int dpToPixel(float dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }

    public static int dipToPixels(float dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }

    public static int pxToDp(int px, DisplayMetrics metrics) {
        // Divides by density and rounds: 28 px at density 2.75 gives 10.18, so 10 dp.
        return Math.round(px / metrics.density);
    }

    public static float spToPx(float sp, DisplayMetrics metrics) {
        // Stays a float; sp scaling also follows the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    public static int getDimensionPixelSize(int dimenRes) {
        return ApplicationProvider.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getDimenPixelSize(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    public static int getDimenPx(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    public static int getDimensionPixel(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    public static int dimenToPx(int dimenRes) {
        return getDimensionPixelSize(dimenRes);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sets the text size from the styled attribute at index, or defaultSp (in sp) when the
     * attribute is not given.
     */
    public static void applyTextSize(TypedArray styledAttrs, TextView view, int index, int defaultSp) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The sp default is rounded to whole pixels to match what getDimensionPixelSize returns
        // for a given attribute. The size is then applied in px, so setTextSize does not scale it
        // a second time.
        int size = styledAttrs.getDimensionPixelSize(index, Math.round(spToPx(defaultSp, metrics)));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
