/*
 * Shows a title as a single-line text view, cut with an ellipsis at the end, sized 18 sp and
 * coloured by CmsColorHelper. The view is installed as the support action bar's custom view.
 * setCustomView does the installing for any other view as well.
 */
package com.torlanix.base.views.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;

/**
 * Puts a title or any view into the support action bar as its custom view.
 */
public final class ActionBarHelper {

    public static void setTitle(String title, Activity activity) {
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(CmsColorHelper.getInstance().getSubThemeColor(
                StyleColors.getHeaderLinkFontColor(), R.color.default_sub_theme_color));
        setCustomView(titleView, activity);
    }

    /**
     * Does nothing for an activity without a support action bar.
     */
    public static void setCustomView(View view, Activity activity) {
        // A plain Activity, or null, fails instanceof, so the call is ignored rather than cast.
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        // An AppCompatActivity whose theme has no action bar returns null here.
        if (actionBar == null) {
            return;
        }
        // The custom view stays hidden unless custom display is switched on first.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
    }
}
