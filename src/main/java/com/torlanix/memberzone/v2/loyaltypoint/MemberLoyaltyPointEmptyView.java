package com.torlanix.memberzone.v2.loyaltypoint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * What the loyalty point list shows when the member has no entries: its picture and text.
 */
public class MemberLoyaltyPointEmptyView extends LinearLayout {

    public MemberLoyaltyPointEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
