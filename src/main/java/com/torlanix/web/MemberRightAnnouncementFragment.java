/*
 * Member rights announcement page that adds a viewport tag to its inherited html after the base
 * onCreate, and sets its title once the activity is created.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;

import com.torlanix.NyBottomNavigationViewUtils;

public class MemberRightAnnouncementFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.member_right_announcement);

        // Fixes width to the device width and turns off zooming; it is placed ahead of the
        // existing html.
        final String viewport = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1," +
                "user-scalable=no,maximum-scale=1.0\">\n";
        html = viewport + html;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceStatus) {
        super.onActivityCreated(savedInstanceStatus);
        setActionBarTitle(title);

        // A true "com.torlanix.extra.is.need.show.back" flag shows the back button on a
        // WebViewContentActivity host and passes false to the bottom navigation helper.
        if (getArguments() != null){
            boolean isNeedShowBack = getArguments().getBoolean("com.torlanix.extra.is.need.show.back");
            if (isNeedShowBack) {
                if(getActivity() instanceof WebViewContentActivity){
                    ((WebViewContentActivity)getActivity()).showBackButton();
                }
                NyBottomNavigationViewUtils.INSTANCE.determineIfShouldShowBottomNavigationView(getActivity(), false);

            }
        }
    }
}
