package com.torlanix.data.model.shopapp.home;

import com.google.gson.annotations.SerializedName;

/**
 * One component of the shop home theme. ComponentName picks how it is shown (SpCarousel,
 * SpThemeAAd, SpBanner, HotSaleRank, ...); AdCode is the code of the layout template whose items
 * it shows.
 */
public final class ShopHomeTemplateComponent {

    @SerializedName("ComponentName")
    public String ComponentName;

    @SerializedName("AdCode")
    public String AdCode;

    @SerializedName("Title")
    public String Title;
}
