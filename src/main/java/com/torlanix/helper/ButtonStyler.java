package com.torlanix.helper;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.views.BottomNavigationBtn;

/**
 * Colours and text styles that follow the shop's theme colours (CmsColorHelper).
 */
public final class ButtonStyler {

    private ButtonStyler() {
    }

    /**
     * A bottom-navigation item: its icon and title show the main theme colour when selected and
     * grey otherwise.
     */
    public static void applyStyle(View item, BottomNavigationBtn button) {
        int selected = CmsColorHelper.getInstance().getMainThemeColor(
                StyleColors.getPrimaryColor(), R.color.default_main_theme_color);
        int normal = item.getResources().getColor(R.color.bottom_navigation_item_normal);
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{selected, normal});
        TextView icon = item.findViewById(R.id.bottom_navigation_view_item_icon);
        if (icon != null) {
            icon.setTextColor(colors);
        }
        TextView title = item.findViewById(R.id.bottom_navigation_view_item_text);
        if (title != null) {
            title.setTextColor(colors);
        }
    }

    /**
     * A dialog button: the positive one is bold, the others plain.
     */
    public static void applyStyle(Button button, int which) {
        if (button == null) {
            return;
        }
        button.setTypeface(Typeface.DEFAULT, which == DialogInterface.BUTTON_POSITIVE ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Home tabs: the current tab's title and underline in the main theme colour, the others grey;
     * up to four tabs share the width, more tabs scroll.
     */
    public static void applyStyle(SlidingTabLayout tabLayout, int tabCount) {
        int selected = CmsColorHelper.getInstance().getMainThemeColor(
                StyleColors.getPrimaryColor(), R.color.default_main_theme_color);
        int normal = tabLayout.getResources().getColor(R.color.bottom_navigation_item_normal);
        tabLayout.setDistributeEvenly(tabCount <= 4);
        tabLayout.setSelectedIndicatorColor(selected);
        tabLayout.setTabTextColors(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{selected, normal}));
    }

    /**
     * Set once a list shows a header row above its product cards: the cards' columns then start
     * one row later.
     */
    public static boolean headerStyleEnabled;

    /**
     * A product card in a two-column list: the wider gap goes on the outer side of its column, so
     * that the two columns meet in the middle. position is the card's adapter position.
     */
    public static void styleButton(View card, int position) {
        int gap = Math.round(card.getResources().getDisplayMetrics().density * 4);
        int column = (headerStyleEnabled ? position - 1 : position) % 2;
        if (column == 0) {
            card.setPadding(gap * 2, gap, gap, gap);
        } else {
            card.setPadding(gap, gap, gap * 2, gap);
        }
    }
}
