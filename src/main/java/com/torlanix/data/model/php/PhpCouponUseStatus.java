package com.torlanix.data.model.php;

/**
 * The shop server's answer to using a store coupon, or to asking again for a used one's serial
 * numbers: status "success" with the coupon's codes, or the reason in msg.
 */
public final class PhpCouponUseStatus {
    public String status;
    public String msg;
    public String ReturnCode;
    public Coupon coupon;

    /** The codes to show at the counter: up to three, as text or as barcodes of one type. */
    public static final class Coupon {
        public String serial_number_origin_type;
        public String serial_number_barcode_type;
        public int serial_number_limit;
        public String serial_number1;
        public String serial_number2;
        public String serial_number3;
    }
}
