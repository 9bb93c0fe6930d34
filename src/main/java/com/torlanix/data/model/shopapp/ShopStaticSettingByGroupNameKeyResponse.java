package com.torlanix.data.model.shopapp;

/**
 * Envelope of one shop setting looked up by group name and key.
 */
public class ShopStaticSettingByGroupNameKeyResponse {

    private String ReturnCode;
    private String Message;
    private Setting Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public Setting getData() {
        return Data;
    }

    public static class Setting {
        private String GroupName;
        private String Key;
        private String Value;

        public String getValue() {
            return Value;
        }
    }
}
