package com.torlanix.data.model.php;

/**
 * The shop server's answer to taking a store coupon: status "success", or the reason in msg
 * (ReturnCode APIC2001: this device has already taken a first-download coupon).
 */
public final class PhpCouponTakeStatus {
    public String status;
    public String msg;
    public String ReturnCode;
}
