package com.torlanix.ui;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.helper.UiUtils;

/**
 * The width the points-pay row has for its buttons: the screen less the sheet's side paddings.
 */
public class AutoPlacePointsPayWidthGetter {

    private final Context context;

    public AutoPlacePointsPayWidthGetter(Context context) {
        this.context = context;
    }

    public int getWidth() {
        return UiUtils.getScreenWidth()
                - context.getResources().getDimensionPixelSize(R.dimen.middle_margin_left)
                - context.getResources().getDimensionPixelSize(R.dimen.middle_margin_right);
    }
}
