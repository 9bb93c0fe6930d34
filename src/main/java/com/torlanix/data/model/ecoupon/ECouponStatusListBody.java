package com.torlanix.data.model.ecoupon;

/**
 * Request body of the member coupon status call: the coupon ids (comma separated), the coupon's
 * slave id (0 for all of the member's) and the type ("0").
 */
public class ECouponStatusListBody {
    public final String ECouponIds;
    public final long ECouponSlaveId;
    public final String TypeDef;

    public ECouponStatusListBody(String eCouponIds, long eCouponSlaveId, String typeDef) {
        this.ECouponIds = eCouponIds;
        this.ECouponSlaveId = eCouponSlaveId;
        this.TypeDef = typeDef;
    }
}
