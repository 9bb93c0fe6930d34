/*
 * Holder for the data behind the member card row, filled through public fields by whoever builds
 * the row. isCrmUser starts as false until set.
 */
package com.torlanix.memberzone.v2.item;

import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.data.model.memberzone.VipMemberInfo;
import com.torlanix.data.model.memberzone.VipShopMemberCard;

/**
 * The member card row of the member zone.
 */
public class MemberCardItem {
    public VipMemberInfo member;
    public VipShopMemberCard vipShopMemberCard;
    public TotalBalancePointData loyaltyPoint;
    public VIPMemberDisplaySettingsData displaySettings;
    public CrmMemberTier memberTier;
    public CrmShopMemberCardData shopMemberCardData;
    public boolean isCrmUser;
}
