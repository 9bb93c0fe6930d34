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
     * The builder has no build() method, so the public byte-taking constructor is the only path
     * here. The copy is a straight copy with no checks.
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

    }
}
