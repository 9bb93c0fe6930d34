package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * The first-download e-coupons collected for the member (their ids); empty when none was new.
 */
public class ECouponFirstDownloadByAutoResponse {
    public String ReturnCode;
    public String Message;
    public List<Integer> Data;

    public List<Integer> getData() {
        return Data;
    }
}
