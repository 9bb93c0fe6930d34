/*
 * Carries a fan page click as an FBData item plus an int type code. TYPE_FB_SHARE holds a view
 * resource id, while the other types use the fixed codes one to five.
 */
package com.torlanix.fanpage.event;

import com.torlanix.R;

import com.torlanix.base.facebook.model.FBData;

public class FanpageViewClickEvent {

    public static int TYPE_FB_SHARE = R.id.FBShare;
    public static int TYPE_LIKE = 1;
    public static int TYPE_FOLLOW = 2;
    public static int TYPE_SHARE = 3;
    public static int TYPE_VIEW = 4;
    public static int TYPE_LINK = 5;

    public FBData fbData;
    public int type;

    public FanpageViewClickEvent(FBData fbData, int type) {
        this.fbData = fbData;
        this.type = type;
    }
}
