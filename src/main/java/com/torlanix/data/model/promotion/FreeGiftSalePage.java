package com.torlanix.data.model.promotion;

/**
 * A gift product's page as the coupon detail reads it (its short description).
 */
public class FreeGiftSalePage {
    public String ReturnCode;
    public String Message;
    public Data Data;

    public static class Data {
        public int SalePageId;
        public String Title;
        public String ShortDescription;
    }
}
