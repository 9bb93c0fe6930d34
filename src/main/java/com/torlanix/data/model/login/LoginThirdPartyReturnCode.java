package com.torlanix.data.model.login;

/**
 * The answer to a third-party (SSO) login's access token: API0001 when the token's account is a
 * member of the shop, who is then logged in; otherwise the message to show.
 */
public class LoginThirdPartyReturnCode {
    public String ReturnCode;
    public String Message;
}
