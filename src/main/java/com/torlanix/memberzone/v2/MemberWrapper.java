/*
 * Holder for the member zone's data, one public field per kind of result. Fields are filled one by
 * one by whoever loads the data and start as null, so a reader must check each field before use.
 * The class has no logic of its own.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.FullCostGift;
import com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;

/**
 * Everything the member zone shows, collected from the member-zone calls (or the offline cache).
 */
public class MemberWrapper {
    public VipMemberDataRoot vipMemberDataRoot;
    public CrmMemberTierData crmMemberTier;
    public VipMemberBenefitsModel vipMemberBenefits;
    public VIPMemberDisplaySettings displaySettings;
    public MemberzoneSettingListReturnCode memberzoneSettings;
    public PromotionDiscount crmMemberPromotion;
    public VipMemberDisplayLink vipMemberDisplayLink;
    /**
     * Present statuses come in three kinds: the open-card gift for a non-VIP member, the open-card
     * gift, and the birthday gift.
     */
    public PresentStatus nonVipOpenCardStatus;
    public PresentStatus openCardStatus;
    public PresentStatus birthdayStatus;
    public CrmShopMemberCard crmShopMemberCard;
    /**
     * Order shipping status, which the dashboard row takes its order counts from.
     */
    public ShippingStatus shippingStatus;
    /**
     * The member's total points balance.
     */
    public TotalBalancePointData totalBalancePoint;
    public FullCostGift fullCostGift;
}
