package com.torlanix.sidebar.models;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.TorlaNixApp;
import com.torlanix.referee.specify.RefereeSpecifyFragment;

/**
 * The referee row: shows the bound referee or lets the member choose one.
 */
public class SideBarRefereeItem extends SideBarLinkItem {

    public SideBarRefereeItem(SideBarGa ga) {
        super(TorlaNixApp.getAppContext().getString(R.string.referee), RefereeSpecifyFragment.class.getName(),
                new Bundle(), ga);
    }
}
