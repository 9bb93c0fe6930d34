package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "Data" of the VIP member call: member status, profile, member card, trades and the shop's
 * custom rules and channels.
 */
public class VipMemberData {
    @SerializedName("MemberCode")
    private String mMemberCode;
    @SerializedName("VipMember")
    private VipMember mVipMember;
    @SerializedName("VipMemberInfo")
    private VipMemberInfo mVipMemberInfo;
    @SerializedName("VipShopMemberCard")
    private VipShopMemberCard mVipShopMemberCard;
    @SerializedName("TradesInfo")
    private TradesInfo mTradesInfo;
    @SerializedName("VipMemberCustomRuleList")
    public List<VipMemberCustomRule> mVipMemberCustomRuleList;
    @SerializedName("VipMemberChannelList")
    public List<VipMemberChannel> mVipMemberChannelList;

    public String getMemberCode() {
        return mMemberCode;
    }

    public VipMember getVipMember() {
        return mVipMember;
    }

    public VipMemberInfo getVipMemberInfo() {
        return mVipMemberInfo;
    }

    public VipShopMemberCard getVipShopMemberCard() {
        return mVipShopMemberCard;
    }

    public TradesInfo getTradesInfo() {
        return mTradesInfo;
    }
}
