/*
 * The member's VIP data as parsed from the "Data" of the VIP member data call, with each field
 * mapped by its JSON key. The member, card, info and trades parts are read through getters. The
 * channel and custom rule lists are public fields read directly, and either list is null when its
 * key is missing from the JSON.
 */
package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's VIP data: card, profile, spending per channel and the shop's own rule values.
 */
public class VipMemberData {

    @SerializedName("MemberCode")
    private String memberCode;

    @SerializedName("VipMember")
    private VipMember vipMember;

    @SerializedName("VipShopMemberCard")
    private VipShopMemberCard vipShopMemberCard;

    @SerializedName("VipMemberInfo")
    private VipMemberInfo vipMemberInfo;

    @SerializedName("TradesInfo")
    private TradesInfo tradesInfo;

    @SerializedName("VipMemberChannelList")
    public List<VipMemberChannel> mVipMemberChannelList;

    @SerializedName("VipMemberCustomRuleList")
    public List<VipMemberCustomRule> mVipMemberCustomRuleList;

    public String getMemberCode() {
        return memberCode;
    }

    public VipMember getVipMember() {
        return vipMember;
    }

    public VipShopMemberCard getVipShopMemberCard() {
        return vipShopMemberCard;
    }

    public VipMemberInfo getVipMemberInfo() {
        return vipMemberInfo;
    }

    public TradesInfo getTradesInfo() {
        return tradesInfo;
    }
}
