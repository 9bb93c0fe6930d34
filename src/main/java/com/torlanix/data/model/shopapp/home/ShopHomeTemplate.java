package com.torlanix.data.model.shopapp.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The shop home theme shipped with the app (raw theme_json): its components from top to bottom.
 */
public final class ShopHomeTemplate {

    @SerializedName("ComponentList")
    public ArrayList<ShopHomeTemplateComponent> ComponentList = new ArrayList<>();
}
