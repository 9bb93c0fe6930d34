package com.torlanix.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app keeps about the shop between starts, such as its name ("com.torlanix.shopinfo.key").
 */
public final class ShopInfoPreferences {

    public final SharedPreferences preferences;

    public ShopInfoPreferences(Context context) {
        this.preferences = context.getSharedPreferences("com.torlanix.shopinfo", Context.MODE_PRIVATE);
    }
}
