package com.torlanix.module.login.helpers;

/**
 * Handles login actions: Facebook, TorlaNix, ThirdParty, Register flows.
 */
public interface LoginActionHandler {

    /**
     * One entry point per login route; the remaining methods report the state of the flow.
     */
    void onFacebookLogin();

    void onTorlaNixLogin();

    void onThirdPartyLogin();

    void onRegister();

    String getLoginType();

    boolean isLoggedIn();

    boolean isRegisterFlow();

    boolean isFromCheckout();
}
