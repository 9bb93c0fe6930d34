package com.torlanix.data.model.memberzone;

/**
 * Answer of a present status call (open-card or birthday present): Message "Success" when the
 * status could be read; Data tells whether the present button is on and what the present is (its
 * source type, "Coupon" or "ECoupon", and its id).
 */
public class PresentStatus {
    public String ReturnCode;
    public String Message;
    public PresentStatusData Data;

    public static class PresentStatusData {
        public boolean EnablePresentBtn;
        public String SourceType;
        public String SourceId;
    }
}
