package com.torlanix.base.views.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.views.custom.NySwipeRefreshLayout;

/**
 * A screen that reloads when pulled down. The subclass either lets createRefreshLayout make the
 * refresh layout (and inflates its content into it) or finds its own into swipeRefreshLayout, and
 * then calls initRefresh; onRefresh runs on each pull.
 */
public abstract class PullToRefreshFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * A new refresh layout, laid out like container's children but not added to it.
     */
    protected ViewGroup createRefreshLayout(LayoutInflater inflater, ViewGroup container) {
        NySwipeRefreshLayout layout = new NySwipeRefreshLayout(inflater.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout = layout;
        return layout;
    }

    protected void initRefresh() {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(CmsColorHelper.getInstance().getMainThemeColor(
                StyleColors.getPrimaryColor(), R.color.default_main_theme_color));
    }

    protected void setupSwipeRefreshLayout() {
        initRefresh();
    }

    protected void setupSwipeRefresh() {
        initRefresh();
    }

    public boolean isRefreshable() {
        return swipeRefreshLayout != null && swipeRefreshLayout.isEnabled();
    }

    protected void onStartRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    protected void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void onFinishRefresh() {
        stopRefreshing();
    }
}
