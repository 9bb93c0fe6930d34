/*
 * Wraps a page of v2 promotion products in a ReturnCode, Message and Data envelope. The field
 * names match the JSON keys as they stand.
 */
package com.torlanix.data.model.promotion.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * The envelope of a page of a promotion's (v2) products.
 */
public class PromoteSalePage {

    private String ReturnCode;
    private String Message;
    private PromoteSalePageData Data;

    public String getReturnCode() { return ReturnCode; }
    public String getMessage() { return Message; }
    public PromoteSalePageData getData() { return Data; }

    public static class PromoteSalePageData {
        /**
         * Starts empty, so the getter gives an empty list, not null, when the JSON leaves this key
         * out.
         */
        private List<PromoteSalePageList> SalePageList = new ArrayList<>();

        public List<PromoteSalePageList> getSalePageList() { return SalePageList; }
    }
}
