/*
 * Gson target for one layout template item: each field takes the JSON key in its SerializedName,
 * and a key missing from the response leaves the field null, the Integer and BigDecimal ones
 * included. Picture and target details arrive as nested objects of their own types.
 */
package com.torlanix.data.remote.layout;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One layout template item as the server sends it; boxed fields are null when absent.
 */
public final class TemplateItemData {

    @SerializedName("Title")
    public String title;

    @SerializedName("SlaveTitle")
    public String slaveTitle;

    @SerializedName("SalePageId")
    public String salePageId;

    @SerializedName("Link")
    public String link;

    /**
     * BigDecimal keeps the decimal price from the JSON exactly, with no binary rounding.
     */
    @SerializedName("Price")
    public BigDecimal price;

    @SerializedName("SuggestPrice")
    public BigDecimal suggestPrice;

    @SerializedName("PicturePath")
    public PicturePathData picturePath;

    @SerializedName("TargetInfo")
    public TargetInfoData targetInfo;

    @SerializedName("DisplayDef")
    public String displayDef;

    @SerializedName("Order")
    public Integer order;

    @SerializedName("Act")
    public String act;

    @SerializedName("Color")
    public String color;

    @SerializedName("PicHeight")
    public Integer picHeight;

    @SerializedName("PicWidth")
    public Integer picWidth;
}
