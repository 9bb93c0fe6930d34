/*
 * One member zone menu row. Its type is fixed when it is built; the other fields start as null and
 * are set only for the types that need them.
 */
package com.torlanix.memberzone.v2.item;

import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLinkData;
import com.torlanix.memberzone.models.MemberConsumeInfo;

import java.util.ArrayList;

/**
 * One menu row of the member zone; its type decides the title, badge and what a tap opens.
 */
public class MemberZoneItemModel {

    /**
     * The kinds of menu rows.
     */
    public enum MemberZoneItem {
        NonVIPOpenCard,
        OpenCard,
        Birthday,
        RewardPoint,
        MemberInfo,
        LevelDescription,
        Question,
        ShopQA,
        LocationBook,
        Invoice,
        ChangePassword,
        VipMemberDisplayLink,
        VipMemberOtherInfo,
        LoyaltyPoint,
        CouponPointExchange,
        RegularOrder,
        MemberRight,
        Logout
    }

    public final MemberZoneItem type;
    public VipMemberDataRoot vipMemberDataRoot;
    public CrmMemberTier crmMemberTier;
    public VipMemberDisplayLinkData displayLinkData;
    /**
     * An ArrayList of rows, the list type that MemberZoneListFragment.createArguments takes.
     */
    public ArrayList<MemberConsumeInfo> consumeInfoList;

    public MemberZoneItemModel(MemberZoneItem type) {
        this.type = type;
    }
}
