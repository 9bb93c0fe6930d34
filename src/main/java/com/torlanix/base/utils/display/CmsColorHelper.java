package com.torlanix.base.utils.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.config.CmsConfig;
import com.torlanix.base.utils.ActionLogger;
import com.torlanix.module.base.R;

import java.util.HashMap;

/**
 * 可以設定的顏色對應的 colorKey
 * 中文名稱	colorKey(英文名稱)
 * 主識別色	mainThemeColor
 * 輔助色	subThemeColor
 * 內文顏色	regularColor
 * 金額顏色	moneyColor
 * 連結顏色	linkColor
 * 一般標籤顏色	generalTagTextColor
 * 重點標籤底色	emphasisTagBgColor
 * 一般標籤底色	generalTagBgColor
 * 重點標籤顏色	emphasisTagTextColor
 * 次要按鈕背景色	secondBtnBgColor
 * 主要按鈕文字色	primaryBtnTextColor
 * 次要按鈕文字色	secondBtnTextColor
 * 主要按鈕背景色	primaryBtnBgColor
 * 次要按鈕外框	secondBtnBorderColor
 * 次要按鈕的變色龍（background, text is the same)	secondBtnVariant
 */

public class CmsColorHelper {

    /**
     * Set by init(Context). If getInstance runs first, it creates an instance with no prefs, and
     * every method that reaches prefs then throws NullPointerException.
     */
    private static CmsColorHelper instance;
    //colorCache為了保留該次執行期間，同一個key改變時也不會改變的機制
    public static HashMap<String, String> colorCache = new HashMap<>();
    public static HashMap<String, String> overrideCache = new HashMap<>();

    public SharedPreferences prefs;

    private CmsColorHelper() {
    }

    private CmsColorHelper(Context context) {
        // One preference file holds both the color strings, keyed by ColorKey names, and the four
        // trigger flags.
        this.prefs = context.getSharedPreferences("com.torlanix.cms.cms_color_setting", Context.MODE_PRIVATE);
    }

    /**
     * Sets all four trigger flags together. commit writes synchronously before returning.
     */
    public final void setColorTriggers(boolean active) {

        this.prefs.edit()
                .putBoolean("com.torlanix.cms.cms_money_color_trigger", active)
                .putBoolean("com.torlanix.cms.cms_link_color_trigger", active)
                .putBoolean("com.torlanix.cms.cms_button_color_trigger", active)
                .putBoolean("com.torlanix.cms.cms_tag_color_trigger", active)
                .commit();
    }

    public final boolean isButtonColorTrigger() {
        return this.prefs.getBoolean("com.torlanix.cms.cms_button_color_trigger", false);
    }

    public final boolean isTagColorTrigger() {
        return this.prefs.getBoolean("com.torlanix.cms.cms_tag_color_trigger", false);
    }

    /**
     * Unlike getMainThemeColor, this ignores the CMS color setting flag and falls back to the
     * default main theme resource.
     */
    public final int getDefaultMainThemeColor() {
        String OverrideKey = ColorKey.mainThemeColor.name();
        int defaultColor2 = R.color.default_main_theme_color;
        return getColorOrDefault(OverrideKey, defaultColor2);
    }

    //主題色
    public final int getMainThemeColor(@ColorInt int defaultColor1, @ColorRes int defaultColor2) {
        String OverrideKey = ColorKey.mainThemeColor.name();
        return getColor2(OverrideKey, defaultColor1, defaultColor2);
    }

    //主題色，CMS 顏色設定啟用時調暗
    public final int getMainThemeColorDarker(@ColorInt int defaultColor1, @ColorRes int defaultColor2) {
        // Each channel is divided by 1.2 and truncated, e.g. 240 becomes 200 and 100 becomes 83.
        // Color.rgb makes the result opaque.
        int color = getColor2(ColorKey.mainThemeColor.name(), defaultColor1, defaultColor2);

        float r = (float) (Color.red(color) / 1.2);
        float g = (float) (Color.green(color) / 1.2);
        float b = (float) (Color.blue(color) / 1.2);

        //this is for CMS control
        if (CmsConfig.getInstance().isColorSettingEnabled()) {
            return Color.rgb((int) r, (int) g, (int) b);
        } else {
            return color;
        }
    }

    /**
     * return fav selected color
     *
     * @return fav selected color //紅色系的愛心色彩//
     */
    public final int getFavSelectedColor() {
        // regularColor never has a stored value, so with the CMS setting enabled this is always
        // cms_color_regularRed, and getFavColor is always cms_color_black.
        int defaultColor1 = ApplicationProvider.getInstance().getResources().getColor(R.color.btn_item_fav_selected);//紅色系的愛心顏色//
        int defaultColor2 = R.color.cms_color_regularRed;
        return getColor2(ColorKey.regularColor.name(), defaultColor1, defaultColor2);
    }

    /**
     * return fav default color
     *
     * @return fav default color //黑色系的愛心色彩//
     */
    public final int getFavColor() {
        int defaultColor1 = ApplicationProvider.getInstance().getResources().getColor(R.color.btn_item_fav);//黑色系的愛心色彩//
        int defaultColor2 = R.color.cms_color_black;
        return getColor2(ColorKey.regularColor.name(), defaultColor1, defaultColor2);
    }

    //輔助色
    public final int getSubThemeColor(@ColorInt int defaultColor1, @ColorRes int defaultColor2) {
        String OverrideKey = ColorKey.subThemeColor.name();
        return getColor2(OverrideKey, defaultColor1, defaultColor2);
    }

    //內文顏色
    public final int getRegularColor(@ColorInt int defaultColor1) {
        // With the CMS setting enabled this returns cms_color_black and ignores defaultColor1,
        // because regularColor always resolves to null.
        String OverrideKey = ColorKey.regularColor.name();
        int defaultColor2 = R.color.cms_color_black;
        return getColor2(OverrideKey, defaultColor1, defaultColor2);
    }


    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_black_20 when CMS color setting is enabled
     */
    public final int getBlack20Color(@ColorInt int defaultColor1Res) {
        // All getters keyed on regularColor follow one rule: the passed color when the CMS setting
        // is off, and the named resource when it is on.
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_black_20;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_black_40 when CMS color setting is enabled
     */
    public final int getBlack40Color(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_black_40;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_black_735 when CMS color setting is enabled
     */
    public final int getBlack735Color(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_black_735;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_black_865 when CMS color setting is enabled
     */
    public final int getBlack865Color(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_black_865;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_white when CMS color setting is enabled
     */
    public final int getWhiteColor(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_white;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_black_94 when CMS color setting is enabled
     */
    public final int getBlack94Color(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_black_94;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_black_20_alpha_50 when CMS color setting is enabled
     */
    public final int getBlack20Alpha50Color(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_black_20_alpha_50;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_regularRed when CMS color setting is enabled
     */
    public final int getRedColor(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_regularRed;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_regularRed_alpha_60 when CMS color setting is enabled
     */
    public final int getRedAlpha60Color(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_regularRed_alpha_60;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_regularRed_alpha_8 when CMS color setting is enabled
     */
    public final int getRedAlpha8Color(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_regularRed_alpha_8;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }

    /**
     * @param defaultColor1Res default color in int
     * @return the given color, or cms_color_regularBlue when CMS color setting is enabled
     */
    public final int getBlueColor(@ColorInt int defaultColor1Res) {
        String key = ColorKey.regularColor.name();
        int defaultColor2Res = R.color.cms_color_regularBlue;
        return getColor2(key, defaultColor1Res, defaultColor2Res);
    }


    //金額顏色
    public final int getMoneyColor(@ColorInt int defaultColor1) {
        int defaultColor2 = R.color.cms_color_regularRed;
        // With the trigger off this falls back to regularColor, which yields cms_color_regularRed
        // when the CMS setting is enabled. With the trigger on, the stored moneyColor is used.
        // When the setting is off, both branches return defaultColor1.
        boolean trigger = this.prefs.getBoolean("com.torlanix.cms.cms_money_color_trigger", false);
        return trigger ? getColor2(ColorKey.moneyColor.name(), defaultColor1, defaultColor2)
                : getColor2(ColorKey.regularColor.name(), defaultColor1, defaultColor2);
    }

    //連結顏色
    public final int getLinkColor(@ColorInt int defaultColor1) {
        // Same pattern as getMoneyColor, with cms_color_regularBlue as the fallback resource.
        int defaultColor2 = R.color.cms_color_regularBlue;
        return this.prefs.getBoolean("com.torlanix.cms.cms_link_color_trigger", false)
                ? getColor2(ColorKey.linkColor.name(), defaultColor1, defaultColor2)
                : getColor2(ColorKey.regularColor.name(), defaultColor1, defaultColor2);
    }

    public final void applyPrimaryButton(@NonNull Button btn) {
        // Each call builds a new background drawable, so buttons never share one.
        btn.setTextColor(getPrimaryBtnTextColor());
        btn.setBackground(createPrimaryButtonBackground(btn.getContext()));
    }

    @NonNull
    public final GradientDrawable createPrimaryButtonBackground(@NonNull Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getPrimaryBtnBgColor());
        // The 5dp corner radius is converted to pixels with the context's display metrics.
        drawable.setCornerRadius(DisplayUtils.dpToPx(5.0F, context.getResources().getDisplayMetrics()));
        return drawable;
    }

    public final void applySecondButton(@NonNull Button btn) {
        btn.setTextColor(getSecondBtnTextColor());
        btn.setBackground(createSecondButtonBackground(btn.getContext()));
    }

    @NonNull
    public final GradientDrawable createSecondButtonBackground(@NonNull Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // 1dp border, then the fill. Both colors follow the button trigger.
        drawable.setStroke(DisplayUtils.dpToPx(1.0F, context.getResources().getDisplayMetrics()), getSecondBtnBorderColor());
        drawable.setColor(getSecondBtnBgColor());
        drawable.setCornerRadius(DisplayUtils.dpToPx(5.0F, context.getResources().getDisplayMetrics()));
        return drawable;
    }

    private int getPrimaryBtnBgColor() {
        // Button colors use getColorOrDefault, so they ignore the CMS color setting flag. With the
        // trigger off, regularColor gives no stored value and the resource default applies.
        return this.isButtonColorTrigger()
                ? this.getColorOrDefault(ColorKey.primaryBtnBgColor.name(), R.color.cms_color_regularRed)
                : this.getColorOrDefault(ColorKey.regularColor.name(), R.color.cms_color_regularRed);
    }

    public final int getPrimaryBtnTextColor() {
        return this.isButtonColorTrigger()
                ? this.getColorOrDefault(ColorKey.primaryBtnTextColor.name(), R.color.cms_color_white)
                : this.getColorOrDefault(ColorKey.regularColor.name(), R.color.cms_color_white);
    }

    private int getSecondBtnBgColor() {
        return this.isButtonColorTrigger()
                ? this.getColorOrDefault(ColorKey.secondBtnBgColor.name(), R.color.cms_color_white)
                : this.getColorOrDefault(ColorKey.regularColor.name(), R.color.cms_color_white);
    }

    public final int getSecondBtnTextColor() {
        return this.isButtonColorTrigger()
                ? this.getColorOrDefault(ColorKey.secondBtnTextColor.name(), R.color.cms_color_regularRed)
                : this.getColorOrDefault(ColorKey.regularColor.name(), R.color.cms_color_regularRed);
    }

    private int getSecondBtnBorderColor() {
        return this.isButtonColorTrigger()
                ? this.getColorOrDefault(ColorKey.secondBtnBorderColor.name(), R.color.cms_color_regularRed)
                : this.getColorOrDefault(ColorKey.regularColor.name(), R.color.cms_color_regularRed);
    }

    public static void init(Context context) {
        // Replaces any earlier instance, including one built by getInstance without prefs.
        instance = new CmsColorHelper(context);
    }

    public static CmsColorHelper getInstance() {
        if (instance == null) {
            // Without init, this builds an instance whose prefs is null.
            synchronized (CmsColorHelper.class) {
                if (instance == null) {
                    instance = new CmsColorHelper();
                }
            }
        }
        return instance;
    }

    //計算出能有效判斷的正確顏色
    public int getColor2(String key, int defaultColor1, int defaultColor2) {
        // With the CMS setting off, defaultColor1 is returned as given and defaultColor2 is
        // unused. With it on, defaultColor1 is ignored: the result is the stored color, or else
        // the defaultColor2 resource.
        if (CmsConfig.getInstance().isColorSettingEnabled()) {
            String color = getColorString(key);
            if (color != null) {
                // parseColor throws IllegalArgumentException for a color string it does not
                // recognise.
                defaultColor1 = Color.parseColor(color);
            } else {
                defaultColor1 = ApplicationProvider.getInstance().getResources().getColor(defaultColor2);
            }

            //colorCache是為了讓色碼具有不變性，也就是即使這次操作期間，後台的色調改變了，仍然會保持一致的顯示。
            if (!colorCache.containsKey(key)) {
                // Null is cached when no value was found. getCachedColor then returns null and
                // lookups keep falling through to prefs, so a key is pinned only when its first
                // value was non-null.
                colorCache.put(key, color);
            }
        }
        return defaultColor1;
    }

    /**
     * Same lookup as getColor2, but always active and with no caller color. defaultColor2 is a
     * color resource id.
     */
    public int getColorOrDefault(String key, int defaultColor2) {
        int result;
        String color = getColorString(key);
        if (color != null) {
            result = Color.parseColor(color);
        } else {
            result = ApplicationProvider.getInstance().getResources().getColor(defaultColor2);
        }
        // Caches like getColor2, including null when nothing was found.
        if (!colorCache.containsKey(key)) {
            colorCache.put(key, color);
        }
        return result;
    }

    private static String getCachedColor(String key) {
        // A cached null and a missing key both give null here.
        if (colorCache.containsKey(key)) {
            return colorCache.get(key);
        }

        return null;
    }

    @Nullable
    private String getPreferenceValue(String colorKey) {
        // Null when the key was never stored.
        return this.prefs.getString(colorKey, null);
    }

    /**
     * Flag for CMS color setting is enabled or not
     *
     * @return Flag for CMS color setting is enabled or not
     */
    public static boolean isColorSettingEnabled() {
        // Reads the same flag getColor2 checks, and works without init.
        return CmsConfig.getInstance().isColorSettingEnabled();
    }

    /**
     * Try to get color String from various source
     *
     * @param colorKey colorKey to get color value
     * @return Color String, null if it is not configured properly
     */
    public String getColorString(String colorKey) {
        // regularColor is never configurable: it skips cache, prefs and logging and always returns
        // null, so callers fall back to their resource default.
        if (ColorKey.regularColor.name().equals(colorKey)) {
            return null;
        }

        //Try color cache
        String color = getCachedColor(colorKey);
        if (color != null) {
            return color;
        }

        //Try preference
        color = getPreferenceValue(colorKey);
        if (color != null) {
            return color;
        }

        //Not configured: log it
        ActionLogger.getInstance().log();
        // Reached on every call for an unconfigured key, because a cached null does not stop the
        // lookup, so the log repeats.
        return null;
    }

}
