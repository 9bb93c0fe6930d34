package com.torlanix.point;

import android.content.Context;

import com.torlanix.R;

/**
 * Whether the shop offers loyalty points (the app's setting R.bool.loyalty_point_enabled).
 */
public final class LoyaltyPointSetting {
    private final Context context;

    public LoyaltyPointSetting(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return context.getResources().getBoolean(R.bool.loyalty_point_enabled);
    }
}
