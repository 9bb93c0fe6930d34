package com.torlanix.data.model.ecoupon;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * A collected coupon made ready to use: its code, barcode type and the member's barcode.
 */
public class ECouponVerify {
    public String ReturnCode;
    public String Message;
    public VerifyData Data;

    public static class VerifyData {
        public int ECouponId;
        public long ECouponSlaveId;
        public String ECouponCode;
        public String BarCodeTypeDef;
        public VipMemberBarCode VipMemberBarCode;
        public boolean IsUsingCustomVerificationCode;
        public String ECouponCustomVerificationCode1;
        public String ECouponCustomVerificationCode2;
        public String ECouponCustomVerificationCode3;
        public TorlanixDate UsingDateTime;
        public String UsingStore;
    }
}
