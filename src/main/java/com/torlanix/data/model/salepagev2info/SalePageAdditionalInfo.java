package com.torlanix.data.model.salepagev2info;

import com.google.gson.annotations.SerializedName;
import com.torlanix.data.JsonParcelable;
import com.torlanix.data.model.salepage.SalePageNotKeyProperty;

import java.util.ArrayList;

/**
 * The sale page's second-screen info answer (envelope {ReturnCode, Message, Data}): the product
 * description (HTML), the specification lines and the second-screen video. Getters give "",
 * an empty list or null while Data is missing. Parcelled as its JSON.
 */
public class SalePageAdditionalInfo extends JsonParcelable {

    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private Data data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public String getSaleProductDescContent() {
        return data != null && data.saleProductDescContent != null ? data.saleProductDescContent : "";
    }

    public ArrayList<SalePageNotKeyProperty> getNotKeyPropertyList() {
        return data != null && data.notKeyPropertyList != null ? data.notKeyPropertyList : new ArrayList<>();
    }

    public MainImageVideo getMainImageVideo() {
        return data != null ? data.mainImageVideo : null;
    }

    /**
     * The Data block of the answer.
     */
    public static class Data {
        @SerializedName("SaleProductDescContent")
        String saleProductDescContent;

        @SerializedName("NotKeyPropertyList")
        ArrayList<SalePageNotKeyProperty> notKeyPropertyList;

        @SerializedName("MainImageVideo")
        MainImageVideo mainImageVideo;
    }

    public static final Creator<SalePageAdditionalInfo> CREATOR = creator(SalePageAdditionalInfo.class);
}
