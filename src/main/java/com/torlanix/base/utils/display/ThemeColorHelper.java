package com.torlanix.base.utils.display;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

/**
 * Backgrounds in the shop's theme colour: a SKU button is outlined grey, outlined and tinted in
 * the theme colour when chosen, and filled grey when it cannot be chosen.
 */
public final class ThemeColorHelper {

    private static final ThemeColorHelper INSTANCE = new ThemeColorHelper();

    public static ThemeColorHelper getInstance() {
        return INSTANCE;
    }

    public Drawable getSkuButtonBackground(Context context) {
        int theme = CmsColorHelper.getInstance().getDefaultMainThemeColor();
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, box(context, Color.LTGRAY, Color.LTGRAY));
        states.addState(new int[]{android.R.attr.state_selected}, box(context, (theme & 0x00FFFFFF) | 0x22000000, theme));
        states.addState(new int[]{}, box(context, Color.WHITE, Color.GRAY));
        return states;
    }

    private static Drawable box(Context context, int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics()), stroke);
        return drawable;
    }
}
