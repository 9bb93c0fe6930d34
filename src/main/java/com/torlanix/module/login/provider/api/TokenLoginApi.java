/*
 * An AccountLoginApi that also carries a token in a public, mutable field.
 */
package com.torlanix.module.login.provider.api;

public final class TokenLoginApi extends AccountLoginApi {

    public String token;

    public TokenLoginApi(String appKey, String token) {
        super(appKey);

        this.token = token;
    }
}
