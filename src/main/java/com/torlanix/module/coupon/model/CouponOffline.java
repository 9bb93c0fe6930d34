/*
 * Immutable value of a coupon prepared for in-store use, filled through its Builder. The builder's
 * setters chain and may be called in any order or skipped. Unset fields keep Java defaults (0,
 * false, null). build() copies the current values into final fields, so later builder changes do
 * not reach an object already built.
 */
package com.torlanix.module.coupon.model;

import com.torlanix.data.model.ecoupon.VipMemberBarCode;
import com.torlanix.data.model.gson.TorlanixDate;

/**
 * A collected coupon as shown for use in a store: its barcode(s), the member's barcode, and when
 * and where it was used (history).
 */
public final class CouponOffline {
    public final int couponId;
    public final long couponSlaveId;
    public final String couponBarcode;
    public final String barcodeType;
    public final VipMemberBarCode memberBarCode;
    /**
     * Set from the builder's isUsingCustomVerificationCode; barcode1 to barcode3 come from the
     * three custom verification code setters.
     */
    public final boolean multiBarcode;
    public final String barcode1;
    public final String barcode2;
    public final String barcode3;
    public final TorlanixDate usedTime;
    public final String storeName;

    /**
     * Builder names differ from the public ones: code becomes couponBarcode, barCodeTypeDef
     * becomes barcodeType, vipBarCode becomes memberBarCode, usingDateTime becomes usedTime and
     * usingStore becomes storeName.
     */
    private CouponOffline(Builder b) {
        couponId = b.couponId;
        couponSlaveId = b.couponSlaveId;
        couponBarcode = b.code;
        barcodeType = b.barCodeTypeDef;
        memberBarCode = b.vipBarCode;
        multiBarcode = b.isUsingCustomVerificationCode;
        barcode1 = b.code1;
        barcode2 = b.code2;
        barcode3 = b.code3;
        usedTime = b.usingDateTime;
        storeName = b.usingStore;
    }

    /**
     * One builder can build several objects; each build() takes the values set up to that point.
     */
    public static final class Builder {
        private int couponId;
        private long couponSlaveId;
        private String code;
        private String barCodeTypeDef;
        private VipMemberBarCode vipBarCode;
        private boolean isUsingCustomVerificationCode;
        private String code1;
        private String code2;
        private String code3;
        private TorlanixDate usingDateTime;
        private String usingStore;

        public Builder setCouponId(int couponId) {
            this.couponId = couponId;
            return this;
        }

        public Builder setCouponSlaveId(long couponSlaveId) {
            this.couponSlaveId = couponSlaveId;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setBarCodeTypeDef(String barCodeTypeDef) {
            this.barCodeTypeDef = barCodeTypeDef;
            return this;
        }

        public Builder setVipBarCode(VipMemberBarCode vipBarCode) {
            this.vipBarCode = vipBarCode;
            return this;
        }

        public Builder setIsUsingCustomVerificationCode(boolean isUsingCustomVerificationCode) {
            this.isUsingCustomVerificationCode = isUsingCustomVerificationCode;
            return this;
        }

        /**
         * The three codes are independent: setting code2 without code1 is allowed and leaves
         * barcode1 null.
         */
        public Builder setECouponCustomVerificationCode1(String code1) {
            this.code1 = code1;
            return this;
        }

        public Builder setECouponCustomVerificationCode2(String code2) {
            this.code2 = code2;
            return this;
        }

        public Builder setECouponCustomVerificationCode3(String code3) {
            this.code3 = code3;
            return this;
        }

        public Builder setUsingDateTime(TorlanixDate usingDateTime) {
            this.usingDateTime = usingDateTime;
            return this;
        }

        public Builder setUsingStore(String usingStore) {
            this.usingStore = usingStore;
            return this;
        }

        /**
         * No field is checked, so a coupon with no code or type still builds.
         */
        public CouponOffline build() {
            return new CouponOffline(this);
        }
    }
}
