package com.torlanix.base.utils.display;

import android.graphics.Color;

/**
 * Colour steps for toolbars that fade in as a page scrolls: a mix of two colours, and a colour with
 * an alpha, both by a ratio from 0 to 1.
 */
public final class ColorBlender {

    private ColorBlender() {
    }

    /**
     * from at ratio 0, to at ratio 1, each channel mixed in proportion between them.
     */
    public static int blend(float ratio, int from, int to) {
        float r = Math.max(0f, Math.min(1f, ratio));
        float inverse = 1f - r;
        int a = Math.round(Color.alpha(from) * inverse + Color.alpha(to) * r);
        int red = Math.round(Color.red(from) * inverse + Color.red(to) * r);
        int green = Math.round(Color.green(from) * inverse + Color.green(to) * r);
        int blue = Math.round(Color.blue(from) * inverse + Color.blue(to) * r);
        return Color.argb(a, red, green, blue);
    }

    /**
     * The colour with its alpha set to ratio (0 transparent, 1 opaque).
     */
    public static int withAlpha(float ratio, int color) {
        int a = Math.round(255 * Math.max(0f, Math.min(1f, ratio)));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
