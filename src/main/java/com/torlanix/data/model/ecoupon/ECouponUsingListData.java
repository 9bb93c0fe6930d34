package com.torlanix.data.model.ecoupon;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * One coupon of the history: where and when it was used, or when it ended.
 */
public class ECouponUsingListData {
    public int ECouponId;
    public long ECouponSlaveId;
    public String ECouponName;
    public String ECouponTypeDef;
    public boolean IsUsing;
    public TorlanixDate UsingDateTime;
    public TorlanixDate UsingEndDateTime;
    public String UsingSource;
    public String UsingChannelType;
}
