/*
 * Lists page types, each tied to a string resource id, and formats that resource's text with the
 * caller's arguments through String.format.
 */
package com.torlanix.base.utils.navigator.type;

import com.torlanix.R;

import android.content.Context;


public enum EcPageType {
    NONE(0),
    BuyExtra(R.string.ec_buyextra_zone),
    Category(R.string.ec_category),
    History(R.string.ec_history),
    HomeRecommendSalePage(R.string.ec_home_recommand_salepage),
    HomeHotSalePage(R.string.ec_home_hot_salepage),
    ProductHotSale(R.string.ec_productpage_hotsale),;
    private int titleResId;

    private EcPageType(int resId) {
        this.titleResId = resId;
    }

    public final String format(Context context, String... args) {
        // The resource string must not need more format arguments than are passed in args, or
        // String.format throws.
        return String.format(context.getString(this.titleResId), args);
    }
}
