package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * The member's coupons of one type, in groups (ECouponList[n].ECouponList).
 */
public class ECouponMemberList {
    public String ReturnCode;
    public String Message;
    public List<Group> ECouponList;

    public static class Group {
        public String TypeDef;
        public List<ECouponCouponDetail> ECouponList;
    }
}
