package com.torlanix.data.remote.layout;

import com.google.gson.annotations.SerializedName;

/**
 * Where a layout template item leads, as the server sends it.
 */
public final class TargetInfoData {

    @SerializedName("TargetType")
    public String targetType;

    @SerializedName("TargetId")
    public String targetId;

    @SerializedName("TargetProperty")
    public String targetProperty;

    @SerializedName("TargetAct")
    public String targetAct;

    @SerializedName("TargetPosition")
    public String targetPosition;
}
