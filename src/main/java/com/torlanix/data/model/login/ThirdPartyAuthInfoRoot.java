package com.torlanix.data.model.login;

/**
 * The shop's third-party (SSO) login page: the URL that the web login opens.
 */
public class ThirdPartyAuthInfoRoot {
    private String ReturnCode;
    private String Message;
    private ThirdPartyAuthInfo Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public ThirdPartyAuthInfo getData() {
        return Data;
    }

    public static class ThirdPartyAuthInfo {
        private String ThirdPartyAuthUrl;

        public String getThirdPartyAuthUrl() {
            return ThirdPartyAuthUrl;
        }
    }
}
