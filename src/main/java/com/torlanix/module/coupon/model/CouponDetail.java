package com.torlanix.module.coupon.model;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * Read model for a single coupon detail, filled from CouponDetailBuilder's public fields.
 */
public final class CouponDetail {

    public int id;

    public String title;

    public TorlanixDate startDate;

    public TorlanixDate endDate;

    public String code;

    public String note;

    public boolean isUsed;

    public long timestamp;

    // Public entry point used by callers holding a filled builder; the byte argument is ignored.
    public CouponDetail(CouponDetailBuilder builder, byte ignored) {
        this(builder);
    }

    /**
     * Reached through the builder's createCouponDetail. The copy is a straight copy with no checks.
     */
    private CouponDetail(CouponDetailBuilder builder) {
        id = builder.id;
        title = builder.title;
        startDate = builder.startDate;
        endDate = builder.endDate;
        code = builder.code;
        note = builder.note;
        isUsed = builder.isUsed;
        timestamp = builder.timestamp;
    }

    public static final class CouponDetailBuilder {

        public int id;

        public String title;

        public TorlanixDate startDate;

        public TorlanixDate endDate;

        public String code;

        public String note;

        public boolean isUsed;

        public long timestamp;

        public CouponDetailBuilder setCouponId(int id) {
            this.id = id;
            return this;
        }

        public CouponDetailBuilder setCouponTitle(String title) {
            this.title = title;
            return this;
        }

        /** When the coupon was used. */
        public CouponDetailBuilder setDate(TorlanixDate startDate) {
            this.startDate = startDate;
            return this;
        }

        public CouponDetailBuilder setUsingEndDate(TorlanixDate endDate) {
            this.endDate = endDate;
            return this;
        }

        /** Where the coupon was used (the store or the shop). */
        public CouponDetailBuilder setSource(String note) {
            this.note = note;
            return this;
        }

        /** The channel it was used through. */
        public CouponDetailBuilder setDisplayChinese(String code) {
            this.code = code;
            return this;
        }

        public CouponDetailBuilder setIsUsing(boolean isUsed) {
            this.isUsed = isUsed;
            return this;
        }

        public CouponDetailBuilder setSlaveId(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public CouponDetail createCouponDetail() {
            return new CouponDetail(this, (byte) 0);
        }

    }
}
