package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * The member's status for each asked coupon (collected, used, slave id, use period).
 */
public class ECouponStatusList {
    public List<ECouponMemberECouponStatusList> MemberECouponStatusList;
}
