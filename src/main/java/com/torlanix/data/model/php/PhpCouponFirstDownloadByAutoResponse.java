package com.torlanix.data.model.php;

import java.util.List;

/**
 * The first-download shop coupons taken for the member (their ids); empty when none was new.
 */
public class PhpCouponFirstDownloadByAutoResponse {
    public String ReturnCode;
    public String Message;
    public List<Integer> Data;

    public List<Integer> getData() {
        return Data;
    }
}
