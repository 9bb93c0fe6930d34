package com.torlanix.memberzone.v2.item;

import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.FullCostGiftData;
import com.torlanix.data.model.memberzone.ShippingStatusData;
import com.torlanix.data.model.memberzone.TradesInfo;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.data.model.memberzone.VipMemberData;

/**
 * The dashboard row of the member zone: trades sums, order counts and the full-cost gift.
 * showConsume is set for a member with a valid CRM member card.
 */
public class MemberZoneDashboardItem {
    public TradesInfo tradesInfo;
    public VipMemberData vipMember;
    public ShippingStatusData shippingStatus;
    public CrmMemberTier crmTier;
    public FullCostGiftData giftData;
    public boolean showConsume;
    public VIPMemberDisplaySettingsData displaySettings;
}
