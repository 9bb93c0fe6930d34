/*
 * Hosts the main CMS page: onCreateView inflates the shop home layout inside a pull-to-refresh
 * container and adds a CmsViewV2 for PageType.MainPage, with no page hash code and no page
 * listener. Resume, stop and refresh gestures are forwarded to that view, its refresh callback
 * stops the spinner, and each time the fragment becomes visible the view's data is reset.
 */
package com.torlanix.cms;

import com.torlanix.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.base.views.fragment.PullToRefreshFragment;

public final class MainPageFragment
        extends PullToRefreshFragment
        implements OnCmsViewRefreshedListener {

    private CmsView cmsView;

    /**
     * Stores the int in the arguments bundle under "com.shop.main.fragment.v4"; fragment arguments
     * survive recreation of the fragment.
     */
    public static MainPageFragment newInstance(int argument) {
        MainPageFragment fragment = new MainPageFragment();
        Bundle args = new Bundle();
        args.putInt("com.shop.main.fragment.v4", argument);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot true means the returned view is the refresh container holding the inflated
        // home layout.
        View view = inflater.inflate(R.layout.shop_home_v4, createRefreshLayout(inflater, container), true);
        LinearLayout contentContainer = view.findViewById(R.id.container);
        CmsViewV2 cmsViewV2 = new CmsViewV2(this.getContext(), PageType.MainPage);
        cmsViewV2.setOnCmsViewRefreshedListener(this);
        contentContainer.addView(cmsViewV2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.cmsView = cmsViewV2;
        initRefresh();
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        cmsView.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        cmsView.onStop();
    }

    @Override
    public final void onRefresh() {
        cmsView.onPause();
    }

    @Override
    public final void onCmsViewRefreshed() {
        stopRefreshing();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView, while cmsView is still null, so
        // the reset is skipped then; every later switch to visible calls resetData.
        if (isVisibleToUser && this.cmsView != null) {
            this.cmsView.resetData();
        }
    }
}
