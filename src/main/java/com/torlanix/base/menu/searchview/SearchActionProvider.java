/*
 * Builds the action bar search button. It inflates the action view and sets the icon's text from a
 * string resource, with the icon typeface and a theme colour; a tap logs an analytics event and
 * then opens search.
 */
package com.torlanix.base.menu.searchview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.torlanix.base.provider.analytics.AnalyticsTracker;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.IconUtilsKt;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.module.base.R;

/**
 * ActionBar 的搜尋按鈕，點擊後記錄事件並開啟搜尋
 */

public class SearchActionProvider extends ActionProvider implements View.OnClickListener {

    /**
     * Assigned in onCreateActionView and null before it; subclasses style it after calling super.
     */
    protected TextView mSearchIcon;

    public SearchActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.action_view_search, null);
        mSearchIcon = view.findViewById(R.id.action_view_search_icon);
        mSearchIcon.setText(R.string.icon_common_search);
        IconUtilsKt.setIconTypeFace(mSearchIcon);
        mSearchIcon.setTextColor(CmsColorHelper.getInstance().getSubThemeColor(
                StyleColors.getNaviIconColor(), R.color.default_sub_theme_color));
        // Both the root and the icon get the listener, so a tap on either does the same, even if
        // the icon consumes its own clicks.
        view.setOnClickListener(this);
        mSearchIcon.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.getInstance().trackEvent(
                getContext().getString(R.string.ga_category_navibar),
                getContext().getString(R.string.ga_navibar_action_search));
        Navigator.openSearch(view.getContext());
    }
}
