package com.torlanix.sidebar.models;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.TorlaNixApp;
import com.torlanix.settings.referee.RefereeSettingFragment;

/**
 * The referee row: shows the bound referee or lets the member choose one.
 */
public class SideBarRefereeItem extends SideBarLinkItem {

    public SideBarRefereeItem(SideBarGa ga) {
        super(TorlaNixApp.getAppContext().getString(R.string.referee), RefereeSettingFragment.class.getName(),
                new Bundle(), ga);
    }
}
