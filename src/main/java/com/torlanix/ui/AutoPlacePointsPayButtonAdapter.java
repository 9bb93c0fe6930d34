package com.torlanix.ui;

import android.content.Context;

/**
 * The base of the points-pay row's button adapters: the context they build buttons in.
 */
public class AutoPlacePointsPayButtonAdapter {

    protected final Context context;

    public AutoPlacePointsPayButtonAdapter(Context context) {
        this.context = context;
    }
}
