package com.torlanix.point;

import android.content.Context;

import com.torlanix.R;

/**
 * Whether members can exchange loyalty points for e-coupons (the app's setting
 * R.bool.point_exchange_enabled).
 */
public final class PointExchangeSetting {
    private final Context context;

    public PointExchangeSetting(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return context.getResources().getBoolean(R.bool.point_exchange_enabled);
    }
}
