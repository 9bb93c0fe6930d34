package com.torlanix.base.facebook.model;

/**
 * The Graph API's app access token answer.
 */
public class FBLogin {

    public String access_token;
    public String token_type;
}
