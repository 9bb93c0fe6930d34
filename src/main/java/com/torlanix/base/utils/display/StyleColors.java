/*
 * Resolves named UI colors to color ints. Most public getters return a runtime override stored
 * under their name, or else a resource color. Overrides live in one static map shared by every
 * caller: setColor fills it and getColorOverride reads it, so until setColor has run every getter
 * returns its default. A few getters fall back to another getter's value, and a few read a
 * resource with no override name at all.
 */
package com.torlanix.base.utils.display;

import android.graphics.Color;

import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.module.base.R;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class StyleColors {

    /**
     * Stays null until the first setColor call; values are stored as "#RRGGBB" strings and parsed
     * again on every lookup.
     */
    private static HashMap<String, String> colorOverrides = null;

    /**
     * Only an exact key match counts; otherwise the default is returned unchanged. Callers build
     * the default before the call, so each getter's resource lookup runs even when an override
     * wins.
     */
    public static int getColorOverride(String colorName, int defaultColor) {
        if (colorOverrides != null && colorOverrides.containsKey(colorName)) {
            return Color.parseColor(colorOverrides.get(colorName));
        }
        return defaultColor;
    }

    public static boolean isHexColor(String color) {
        // Matches a # followed by exactly six hex digits of either case, checked against the whole
        // string: "#1a2B3c" matches, while "#FFF" or "#1a2B3c00" does not.
        String hexColor = "#([A-F]|[a-f]|[0-9]){6}";//#aaaaaa
        return Pattern.compile(hexColor).matcher(color).matches();
    }

    /**
     * 主要色
     *
     * @return color integer
     */
    public static int getPrimaryColor() {
        // "PrimaryColor" is a separate entry from the "GlobalPrimaryColor" used by
        // getGlobalPrimaryColor; the two are stored and looked up independently.
        return getColorOverride("PrimaryColor", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_stylecolor));
    }

    public static int getGlobalStyleColor() {
        // With no "GlobalStyleColor" override this returns the same value as getBorderColor.
        return getColorOverride("GlobalStyleColor", getBorderColor());
    }

    /**
     * No override name reaches this color, so setColor cannot change it; getGlobalStyleColor uses
     * it as its fallback.
     */
    public static int getBorderColor() {
        return ApplicationProvider.getInstance().getResources().getColor(R.color.color_borderstyle);
    }

    /**
     * @return Color in Integer
     */
    public static int getCardQaColor() {
        // Read straight from resources with no override lookup.
        return ApplicationProvider.getInstance().getResources().getColor(R.color.btn_navi_cardqa);
    }

    public static int getMainThemeColor() {
        return getColorOverride("MainThemeColor", ApplicationProvider.getInstance().getResources().getColor(R.color.default_main_theme_color));
    }

    public static int getSubThemeColor() {
        return getColorOverride("SubThemeColor", ApplicationProvider.getInstance().getResources().getColor(R.color.default_sub_theme_color));
    }

    /** The text colour on the toolbar. */
    public static int getItemTextColor() {
        // Falls back to opaque white rather than to a resource color.
        return getColorOverride("ItemTextColor", android.graphics.Color.WHITE);
    }

    public static int getBodyBackgroundColor() {
        return getColorOverride("GlobalBodyBackgroundColor", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_body));
    }

    public static int getCategoryTreeL1FontColor() {
        return getColorOverride("GlobalCategoryTreeL1FontColor", ApplicationProvider.getInstance().getResources().getColor(R.color.font_tree_L1_select));
    }

    public static int getCategoryTreeL2FontColor() {
        return getColorOverride("GlobalCategoryTreeL2FontColor", ApplicationProvider.getInstance().getResources().getColor(R.color.font_tree_L2_select));
    }

    public static int getHeaderBackgroundColor() {
        // Header colors fall back to the navigation bar resources, so without an override the
        // header matches the navigation bar.
        return getColorOverride("GlobalHeaderBackgroundColor", getNaviBackgroundColor());
    }

    public static int getHeaderLinkFontColor() {
        return getColorOverride("GlobalHeaderLinkFontColor", getNaviFontColor());
    }

    public static int getNaviIconColor() {
        // Without an override this is the navigation icon resource color.
        return getColorOverride("GlobalNaviIconColor", getNaviBgIconColor());
    }

    public static int getGlobalPrimaryColor() {
        return getColorOverride("GlobalPrimaryColor", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_common_pullrefresh));
    }

    public static int getSectionHeaderBackgroundColor() {
        return getColorOverride("GlobalSectionHeaderBackgroundColor", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_shophome_promotion));
    }

    public static int getSectionHeaderLinkFontColor() {
        return getColorOverride("GlobalSectionHeaderLinkFontColor", ApplicationProvider.getInstance().getResources().getColor(R.color.font_common_morelink));
    }

    /**
     * 側選單 背景顏色
     *
     * @return color int
     */
    public static int getSideMenuBackgroundColor() {
        return getColorOverride("GlobalSideMenuBackgroundColor", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_side_member));
    }

    public static int getPrimaryButtonBackgroundColor() {
        return getColorOverride("PrimaryButtonBackgroundColor", ApplicationProvider.getInstance().getResources().getColor(R.color.icon_sidebar_all_selected));
    }

    public static int getRelatedSalesColor() {
        return getColorOverride("RelatedSalesColor", ApplicationProvider.getInstance().getResources().getColor(R.color.font_color_price));
    }

    public static int getPagecontrollerIndicatorColor() {
        return getColorOverride("GlobalPagecontrollerIndicatorColor", ApplicationProvider.getInstance().getResources().getColor(R.color.color_pagecontroller_selected));
    }

    /**
     * These getters differ only in override name and resource default; each name is matched
     * exactly, so "ToBeConfirmedB" and "ToBeConfirmedH" are independent entries.
     */
    public static int getToBeConfirmedBColor() {
        return getColorOverride("ToBeConfirmedB", ApplicationProvider.getInstance().getResources().getColor(R.color.font_navi_search));
    }

    public static int getToBeConfirmedHColor() {
        return getColorOverride("ToBeConfirmedH", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_shophome_tag_frame));
    }

    public static int getToBeConfirmedIColor() {
        return getColorOverride("ToBeConfirmedI", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_sellpage_tab));
    }

    public static int getToBeConfirmedJColor() {
        return getColorOverride("ToBeConfirmedJ", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_sellpage_tab_select));
    }

    public static int getToBeConfirmedMColor() {
        return getColorOverride("ToBeConfirmedM", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_buythenget_badge));
    }

    public static int getToBeConfirmedRColor() {
        return getColorOverride("ToBeConfirmedR", ApplicationProvider.getInstance().getResources().getColor(R.color.font_shopmatch_ok));
    }

    public static int getToBeConfirmedSColor() {
        return getColorOverride("ToBeConfirmedS", ApplicationProvider.getInstance().getResources().getColor(R.color.btn_color_full));
    }

    public static int getAsidebarPromotionTagBackgroundColor() {
        return getColorOverride("AsidebarPromotionTagBackgroundColor", ApplicationProvider.getInstance().getResources().getColor(R.color.font_shophome_promotion));
    }

    public static int getAsidebarPromotionTagFontColor() {
        return getColorOverride("AsidebarPromotionTagFontColor", ApplicationProvider.getInstance().getResources().getColor(R.color.font_shophome_tag_promotion));
    }

    /**
     * 購物車商品數量 底色
     *
     * @return color integer
     */
    public static int getShoppingCartCountBackgroundColor() {
        return getColorOverride("ShoppingCartCountBackgroundColor", ApplicationProvider.getInstance().getResources().getColor(R.color.font_tab_itemlist));
    }

    /**
     * #F5F5F5
     */
    public static int getFixedF5F5F5Color() {
        // Override names for the fixed colors use the "FixedColor" prefix, not the getter name, so
        // setColor must be called with that prefix to change them.
        return getColorOverride("FixedColorF5F5F5", ApplicationProvider.getInstance().getResources().getColor(R.color.bg_common_header));
    }

    /**
     * #E5E5E5
     */
    public static int getFixedE5E5E5Color() {
        return getColorOverride("FixedColorE5E5E5", ApplicationProvider.getInstance().getResources().getColor(R.color.btn_common_disabled));
    }

    /**
     * #FFFFFF
     */
    public static int getFixedFFFFFFColor() {
        return getColorOverride("FixedColorFFFFFF", ApplicationProvider.getInstance().getResources().getColor(R.color.font_side_badge));
    }

    /**
     * #B4B4B4
     */
    public static int getFixedB4B4B4Color() {
        return getColorOverride("FixedColorB4B4B4", ApplicationProvider.getInstance().getResources().getColor(R.color.btn_item_normal));
    }

    /**
     * #909091
     */
    public static int getFixed909091Color() {
        return getColorOverride("FixedColor909091", ApplicationProvider.getInstance().getResources().getColor(R.color.font_side_header));
    }

    /**
     * The three navigation helpers have no override names of their own; they only serve as
     * fallbacks for the header and icon getters above.
     */
    private static int getNaviFontColor() {
        return ApplicationProvider.getInstance().getResources().getColor(R.color.font_navi);
    }

    private static int getNaviBackgroundColor() {
        return ApplicationProvider.getInstance().getResources().getColor(R.color.bg_navi);
    }

    private static int getNaviBgIconColor() {
        return ApplicationProvider.getInstance().getResources().getColor(R.color.bg_navi_icon);
    }


    /**
     * Overrides one color by name (the alpha is dropped); later lookups of that name return it.
     */
    public static void setColor(String colorName, int color) {
        // Created lazily, so getColorOverride can treat null as no overrides set.
        if (colorOverrides == null) {
            colorOverrides = new HashMap<>();
        }
        // Masking with 0xFFFFFF keeps the RGB bits and %06X zero-pads to six uppercase digits, so
        // a later lookup is opaque. For example, setColor("X", 0x80123456) stores "#123456", and
        // getColorOverride("X", 0) then returns 0xFF123456. A second call with the same name
        // replaces the first.
        colorOverrides.put(colorName, String.format("#%06X", 0xFFFFFF & color));
    }
}
