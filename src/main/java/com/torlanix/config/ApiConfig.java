package com.torlanix.config;

import android.content.Context;

import com.torlanix.R;

/**
 * Shop facts that screens show, read through a context.
 */
public class ApiConfig {

    private final Context context;

    public ApiConfig(Context context) {
        this.context = context;
    }

    /** The shop's name, which is the app's name. */
    public String getShopName() {
        return context.getString(R.string.app_name);
    }
}
